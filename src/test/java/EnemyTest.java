/*
 * Checks enemies on a corridor along row 1, with the player at rest at its west end on (1,1).
 * Walkers and bots close in, a cannon drops a bomb only when near, and the level is won only once
 * a killed enemy has been collected.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class EnemyTest
{
    private GameLoop game;

    /** Row 1 becomes a corridor: pillars under it, so enemies there move only left or right. */
    @Before
    public void corridor()
    {
        game = Phone.arena();
        for (int x = 2; x <= 9; x++)
        {
            game.grid[x][2] = 2;
        }
    }

    @Test
    public void aWalkerChasesThePlayerAlongAClearRowWithinFiveTiles()
    {
        Phone.enemy(1, 2, 6, 1);
        Phone.step(30);
        // Thirty updates carry the walker from x 6 to x 3.
        assertEquals(3, game.enemies[1].tileX);
    }

    @Test
    public void aBotChasesThroughBlocksAndLeavesThem()
    {
        game.grid[3][1] = 3;
        game.grid[4][1] = 3;
        game.grid[5][1] = 3;
        Phone.enemy(1, 3, 6, 1);
        Phone.step(30);
        assertEquals(3, game.enemies[1].tileX);
        // The middle block remains, so the bot crossed it without clearing it.
        assertEquals(3, game.grid[4][1]);
    }

    @Test
    public void aCannonDropsItsBombOnlyWithinTwoTiles()
    {
        Phone.enemy(1, 4, 4, 1).blastType = 2;
        Phone.step(1);
        assertEquals(0, game.bombs[0].state);

        // Placing slot 1 again also zeroes its cooldowns, and the cannon is now two tiles from the
        // player.
        Phone.enemy(1, 4, 3, 1).blastType = 2;
        Phone.step(1);
        assertEquals(1, game.bombs[0].state);
        assertEquals(3, game.bombs[0].tileX);
        assertEquals(2, game.bombs[0].blastType);
        assertEquals(101, game.grid[3][1]);
    }

    @Test
    public void onlyCollectingAKilledEnemyWinsTheLevel()
    {
        // Removing the arena's spare killed enemy leaves slot 1 as the only enemy.
        game.enemies[29].state = 0;
        Phone.enemy(1, 1, 2, 1);
        Phone.step(3);
        assertEquals(1, game.enemies[1].state);
        assertEquals(0, game.gameResult);
        game.inputDir = 2;
        Phone.step(3);
        assertEquals(1, game.enemies[1].state);
        Phone.step(1);
        assertEquals(0, game.enemies[1].state);
        Phone.step(1);
        assertEquals(105, game.gameResult);
    }
}
