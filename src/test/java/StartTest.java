/*
 * Startup shows a splash screen, then the logo, then the main menu, each advanced by one key
 * press.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void splashThenLogoThenMainMenu()
    {
        Phone.start();
        assertFalse(Phone.display.getCurrent() instanceof LogoCanvas);
        // Any key leaves the splash and then the logo, not only the FIRE that toMainMenu uses.
        Phone.key(Phone.LEFT);
        assertTrue(Phone.display.getCurrent() instanceof LogoCanvas);
        Phone.key(Phone.UP);
        assertTrue(Phone.display.getCurrent() instanceof Bomber.MainMenu);
        assertEquals("Игра,Музыка,Помощь,Об игре,Выход", Phone.labels());
    }
}
