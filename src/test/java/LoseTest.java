/*
 * Losing the last life ends the level on a red screen and leaves the stored progress empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoseTest
{
    @Test
    public void theLastLifeLostEndsTheGameWithoutProgress() throws Exception
    {
        Phone.toMainMenu();
        Phone.choose(0);
        GameLoop game = Phone.play(1);
        game.lives = 1;
        // Enemy 2 is moved onto the start tile, where the player stands.
        game.enemies[2].tileX = 1;
        game.enemies[2].tileY = 1;
        // Eleven updates, as in LivesTest, take the last life.
        Phone.step(11);
        assertEquals(0, game.lives);
        assertEquals(-105, game.gameResult);
        assertEquals(0xFF0000, Phone.middle);

        Phone.release();
        Phone.key(Phone.FIRE);
        assertTrue(Phone.display.getCurrent() instanceof Bomber.LevelMenu);
        assertEquals("Уровень 1", Phone.labels());
        assertEquals("", Phone.records(Bomber.getLevelStore(Phone.midlet)));
    }
}
