/*
 * Second start screen: draws a logo centred on a black background, and on any key release builds
 * the main menu with mainMIDlet.new MainMenu(), stores it in the MIDlet's field and shows it.
 * Storing it first matters, because MainMenu reads its selection through that field.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoCanvas extends Canvas
{
    private Image logoImage;
    private int width;
    private int height;
    private final Bomber mainMIDlet;


    public LogoCanvas(Bomber mainMIDlet)
    {
        this.mainMIDlet = mainMIDlet;

        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        try
        {
            logoImage = Image.createImage("/logo.png");
        } catch (IOException e)
        {
            System.out.println(e.getMessage());
        }
    }


    public final void keyReleased(int key)
    {
        // The menu is stored before it is shown, so the one on screen and the MIDlet's mainMenu
        // field are the same object.
        Bomber.setMainMenu(mainMIDlet, mainMIDlet.new MainMenu());
        Bomber.getDisplay(mainMIDlet).setCurrent(Bomber.getMainMenu(mainMIDlet));


    }

    public final void paint(Graphics g)
    {
        if (height < getHeight())
        {
            height = getHeight();
        }
        g.setColor(0x00, 0x00, 0x00);
        g.fillRect(0, 0, width, height);
        g.drawImage(logoImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
