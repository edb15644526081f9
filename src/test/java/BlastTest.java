/*
 * Checks how a bomb's blast resolves on the shared level from Phone.arena: each test places cells,
 * enemies or the player, then lets detonate run one update. A blast clears cell value 3 but not 1
 * or 2, and turns a caught enemy's state 2 into 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Blasts resolve on the frame after a bomb's third blast frame. */
public class BlastTest
{
    private GameLoop game;

    @Before
    public void clearField()
    {
        game = Phone.arena();
    }

    private void detonate(int x, int y, int radius)
    {
        // Bomb slot 0 is already exploding on frame 3, so the single update resolves it.
        Phone.bomb(0, 2, x, y, radius).frame = 3;
        Phone.step(1);
    }

    @Test
    public void radiusTwoReachesTheSecondRingWhereRadiusOneStops()
    {
        game.grid[5][3] = 3;
        Phone.enemy(1, 2, 7, 5);
        detonate(5, 5, 1);
        assertEquals(3, game.grid[5][3]);
        assertEquals(2, game.enemies[1].state);

        Phone.enemy(1, 2, 7, 5);
        detonate(5, 5, 2);
        assertEquals(0, game.grid[5][3]);
        assertEquals(1, game.enemies[1].state);
    }

    @Test
    public void aFirstRingBlockAbsorbsTheArmAndWallsAndPillarsStopIt()
    {
        // Right arm: clearing (6,5) shields the block at (7,5). Up, a pillar shields the block
        // beyond it, and left, a wall does. Down, the open cell lets radius 2 reach (5,7).
        game.grid[6][5] = 3;
        game.grid[7][5] = 3;
        game.grid[5][4] = 2;
        game.grid[5][3] = 3;
        game.grid[4][5] = 1;
        game.grid[3][5] = 3;
        game.grid[5][7] = 3;
        detonate(5, 5, 2);
        assertEquals(0, game.grid[6][5]);
        assertEquals(3, game.grid[7][5]);
        assertEquals(2, game.grid[5][4]);
        assertEquals(3, game.grid[5][3]);
        assertEquals(1, game.grid[4][5]);
        assertEquals(3, game.grid[3][5]);
        assertEquals(0, game.grid[5][7]);
    }

    @Test
    public void enemiesSteppingIntoAnyArmAreCaught()
    {
        // The first four enemies each stand one tile past a radius-1 arm, one per arm, 4 pixels
        // off their tile centre. The fifth stands two tiles past and survives.
        Phone.enemy(1, 2, 7, 5).progress = -4;
        Phone.enemy(2, 3, 3, 5).progress = 4;
        Phone.enemy(3, 2, 5, 7).progress = -4;
        Phone.enemy(4, 3, 5, 3).progress = 4;
        Phone.enemy(5, 2, 5, 8).progress = -4;
        detonate(5, 5, 1);
        for (int i = 1; i <= 4; i++)
        {
            assertEquals("enemy " + i, 1, game.enemies[i].state);
        }
        assertEquals(2, game.enemies[5].state);
    }

    @Test
    public void thePlayerSteppingIntoAnyOpenArmIsHit()
    {
        // Both side arms are open, and the player walks left into the right one.
        Phone.place(7, 5);
        game.inputDir = 4;
        detonate(5, 5, 1);
        // hitTimer is 1 right after the update in which the hit lands.
        assertEquals(1, Phone.number(game, "hitTimer"));
    }
}
