/*
 * Leaving a level by its exit command closes the music player and returns to the level list. It
 * saves progress only after a win.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LeaveTest
{
    @Test
    public void exitStopsTheMusicAndKeepsAWin() throws Exception
    {
        Phone.toMainMenu();
        RecordStore progress = Bomber.getLevelStore(Phone.midlet);
        Phone.choose(0);
        Phone.play(1);
        Player music = Phone.midlet.musicPlayer;
        // Frames must run freely again before the command can be handled.
        Phone.release();
        Phone.soft("Выход");
        assertTrue(Phone.display.getCurrent() instanceof Bomber.LevelMenu);
        assertEquals(Player.CLOSED, music.getState());
        assertEquals("", Phone.records(progress));

        Phone.win(1);
        Phone.release();
        Phone.soft("Выход");
        assertEquals("1", Phone.records(progress));
    }
}
