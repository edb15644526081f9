/*
 * Sets the sound option on the main menu's second item, then checks whether level 1 starts a
 * looping MIDI player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.sound.midi.Sequencer;

import org.junit.Test;

public class MusicTest
{
    /**
     * Opens the sound form, selects option 0 or 1 in its first choice group and confirms it with
     * Ok.
     */
    private static void chooseSound(int option)
    {
        Phone.choose(1);
        ((ChoiceGroup) ((Form) Phone.display.getCurrent()).get(0)).setSelectedIndex(option, true);
        Phone.soft("Ok");
    }

    @Test
    public void theSoundSettingDecidesWhetherALevelPlaysMusic() throws Exception
    {
        Phone.toMainMenu();
        RecordStore sound = Bomber.getSoundStore(Phone.midlet);
        chooseSound(1);
        assertEquals("0", Phone.records(sound));
        Phone.choose(0);
        Phone.play(1);
        assertNull(Phone.midlet.musicPlayer);
        // Leaves the level, then the level list, to reach the main menu again.
        Phone.release();
        Phone.soft("Выход");
        Phone.soft("Назад");

        chooseSound(0);
        // The store still holds one record, now 1, so the new choice replaces the old one.
        assertEquals("1", Phone.records(sound));
        Phone.choose(0);
        Phone.play(1);
        Player music = Phone.midlet.musicPlayer;
        assertEquals("audio/midi", music.getContentType());
        // A loop count of -1 means the player repeats without end.
        assertEquals(-1, Phone.number(music, "iLoopCount"));
        assertEquals(Player.STARTED, music.getState());
        assertTrue(((Sequencer) Phone.get(music, "sequencer")).isRunning());
    }
}
