/*
 * Checks a dropped bomb's fuse and blast frames, the drop cooldown, and a bomb that moves to an
 * earlier slot. The updates are counted with Phone.step on the shared arena.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class BombTest
{
    private GameLoop game;

    @Before
    public void clearField()
    {
        game = Phone.arena();
    }

    private int live()
    {
        int n = 0;
        for (Sprite b : game.bombs)
        {
            n += b.state != 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aDroppedBombTicks25FramesThenBlastsForThree()
    {
        game.dropRequest = 1;
        // Update 1 drops a radius-1 bomb on the player's cell (1,1), marked 101. Updates 2 to 25
        // tick, 26 to 28 explode, and 29 frees both the slot and the cell.
        Phone.step(1);
        assertEquals(101, game.grid[1][1]);
        assertEquals(1, game.bombs[0].blastType);
        Phone.step(24);
        assertEquals(1, game.bombs[0].state);
        Phone.step(1);
        assertEquals(2, game.bombs[0].state);
        Phone.step(2);
        assertEquals(2, game.bombs[0].state);
        Phone.step(1);
        assertEquals(0, game.bombs[0].state);
        assertEquals(0, game.grid[1][1]);
    }

    @Test
    public void aPressInsideTheCooldownDropsNothing()
    {
        game.dropRequest = 1;
        Phone.step(1);
        game.dropRequest = 1;
        Phone.step(1);
        assertEquals(1, live());
        // The refused press is still consumed.
        assertEquals(0, game.dropRequest);
        Phone.step(23);
        game.dropRequest = 1;
        // This press comes on the 26th update since the first drop.
        Phone.step(1);
        assertEquals(2, live());
    }

    @Test
    public void aBombMovedToAnEarlierSlotKeepsItsRadius()
    {
        game.grid[7][5] = 3;
        Phone.bomb(0, 2, 2, 8, 1).frame = 3;
        Phone.bomb(1, 1, 5, 5, 2).progress = 24;
        // Slot 0's blast resolves, and the ticking bomb moves from slot 1 into slot 0. Six more
        // updates finish it, and the cleared block two tiles off at (7,5) shows that it kept
        // radius 2.
        Phone.step(1);
        assertEquals(5, game.bombs[0].tileX);
        Phone.step(6);
        assertEquals(0, game.bombs[0].state);
        assertEquals(0, game.grid[7][5]);
    }
}
