/*
 * Plays level 1 with real key presses, checking the start state, movement, a dropped bomb and its
 * blast.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest
{
    /**
     * Holds the key down for the given number of updates, then releases it.
     */
    private static void walk(int key, int frames)
    {
        Phone.display.keyPressed(key);
        Phone.step(frames);
        Phone.display.keyReleased(key);
    }

    @Test
    public void moveDropABombAndBlowUpABlockAndAnEnemy()
    {
        Phone.toMainMenu();
        Phone.choose(0);
        GameLoop game = Phone.play(1);
        assertEquals(1, game.levelNumber);
        assertEquals(10, game.mapWidth);
        assertEquals(3, game.lives);
        assertEquals(2, game.enemies[2].state);
        assertEquals(3, game.grid[3][1]);

        // Five updates with a held key move the player one tile.
        walk(Phone.RIGHT, 5);
        assertEquals(2, Phone.number(game, "playerX"));
        walk(Phone.FIRE, 1);
        assertEquals(1, game.bombs[0].state);
        // Out of the blast: back left, then down two tiles.
        walk(Phone.LEFT, 5);
        walk(Phone.DOWN, 10);
        assertEquals(3, Phone.number(game, "playerY"));
        while (game.bombs[0].state != 2 || game.bombs[0].frame != 3)
        {
            Phone.step(1);
        }
        // Just before the blast resolves, enemy 2 is set at the centre of (1,1), inside the bomb's
        // left arm. The player at (1,3) stays outside every arm.
        game.enemies[2].tileX = 1;
        game.enemies[2].tileY = 1;
        game.enemies[2].progress = 0;
        Phone.step(1);
        assertEquals(0, game.grid[3][1]);
        assertEquals(1, game.enemies[2].state);
        assertEquals(0, Phone.number(game, "hitTimer"));
    }
}
