/*
 * Parses every level layout directly, then plays the last level through to its win screen.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

public class LevelsTest
{
    @Test
    public void allNineLayoutsParseWithAClosedBorder() throws Exception
    {
        // loadLevel is private, so it is called by reflection on a GameLoop built with a null
        // argument.
        Method load = GameLoop.class.getDeclaredMethod("loadLevel");
        load.setAccessible(true);
        for (int level = 1; level <= 9; level++)
        {
            GameLoop game = new GameLoop(null);
            game.levelNumber = level;
            load.invoke(game);
            for (int x = 0; x <= game.mapWidth; x++)
            {
                for (int y = 0; y <= game.mapHeight; y++)
                {
                    boolean border = x == 0 || y == 0 || x == game.mapWidth || y == game.mapHeight;
                    // Cell value 1 must be on every border cell and nowhere inside.
                    assertEquals("level " + level + " at " + x + "," + y, border, game.grid[x][y] == 1);
                }
            }
            assertEquals(0, game.grid[1][1]);
        }
    }

    @Test
    public void winningLevelNineShowsTheWinScreen() throws Exception
    {
        Phone.toMainMenu();
        // A stored n lists levels 1 to n+1, so a stored 8 makes level 9 the ninth item.
        Phone.store(Bomber.getLevelStore(Phone.midlet), "8");
        Phone.choose(0);
        Phone.win(9);
        assertEquals(0xFFD700, Phone.middle);
    }
}
