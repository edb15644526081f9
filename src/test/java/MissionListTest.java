/*
 * The mission list shows one level more than the stored record, or only level 1 when there is no
 * record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MissionListTest
{
    @Test
    public void listsOnlyTheUnlockedLevels() throws Exception
    {
        Phone.toMainMenu();
        Phone.choose(0);
        assertEquals("Уровень 1", Phone.labels());
        Phone.soft("Назад");
        assertTrue(Phone.display.getCurrent() instanceof Bomber.MainMenu);

        // A stored 3 unlocks levels 1 to 4.
        Phone.store(Bomber.getLevelStore(Phone.midlet), "3");
        Phone.choose(0);
        assertEquals("Уровень 1,Уровень 2,Уровень 3,Уровень 4", Phone.labels());
    }
}
