/*
 * Opens the main menu's help and about items and checks each alert's text.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class HelpAboutTest
{
    private static String alert(int item)
    {
        Phone.choose(item);
        String text = ((Alert) Phone.display.getCurrent()).getString();
        // Dismissing the alert returns to the main menu for the next choice.
        Phone.soft("OK");
        return text;
    }

    @Test
    public void helpAndAboutShowTheirTexts()
    {
        Phone.toMainMenu();
        assertTrue(alert(2).contains("«Бомба» - кнопка FIRE или «5»"));
        assertTrue(alert(3).contains("«Bomber» - классическая игра"));
    }
}
