import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void exitDestroysTheMidlet()
    {
        Phone.toMainMenu();
        // The exit stops the MIDlet's event queue, so the key is not waited on.
        ((List) Phone.display.getCurrent()).setSelectedIndex(4, true);
        Phone.display.keyPressed(Phone.FIRE);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
