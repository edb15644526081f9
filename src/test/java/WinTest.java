/*
 * Winning a level shows a blue screen, stores the highest level won and unlocks the next level.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class WinTest
{
    @Test
    public void winningSavesTheLevelAndUnlocksTheNext() throws Exception
    {
        Phone.toMainMenu();
        RecordStore progress = Bomber.getLevelStore(Phone.midlet);
        Phone.choose(0);
        GameLoop game = Phone.win(1);
        assertEquals(105, game.gameResult);
        assertEquals(0x00C8FF, Phone.middle);
        Phone.release();
        Phone.key(Phone.FIRE);
        assertEquals("1", Phone.records(progress));
        assertEquals("Уровень 1,Уровень 2", Phone.labels());

        // Winning level 2 and then replaying level 1 leaves the record at 2.
        Phone.win(2);
        Phone.release();
        Phone.key(Phone.FIRE);
        Phone.win(1);
        Phone.release();
        Phone.key(Phone.FIRE);
        // The store keeps a single record, so replaying a lower level does not lower it.
        assertEquals("2", Phone.records(progress));
        assertEquals("Уровень 1,Уровень 2,Уровень 3", Phone.labels());
    }
}
