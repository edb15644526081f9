/*
 * Checks the delay between an enemy touching the player and the life it costs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LivesTest
{
    @Test
    public void aHitFreezesPlayThenCostsALifeAndRespawnsAtTheStart()
    {
        GameLoop game = Phone.arena();
        Phone.place(3, 1);
        Phone.enemy(1, 2, 3, 1);
        Phone.bomb(0, 1, 8, 8, 1);
        Phone.step(1);
        int fuse = game.bombs[0].progress;
        // Nine more updates leave lives, the fuse and the enemy unchanged.
        Phone.step(9);
        assertEquals(3, game.lives);
        assertEquals(fuse, game.bombs[0].progress);
        assertEquals(3, game.enemies[1].tileX);
        // The eleventh update takes the life and puts the player back on (1,1).
        Phone.step(1);
        assertEquals(2, game.lives);
        assertEquals(1, Phone.number(game, "playerX"));
        assertEquals(1, Phone.number(game, "playerY"));
    }
}
