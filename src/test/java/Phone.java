import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;

/**
 * Runs Bomber in MicroEmulator's headless mode, in this JVM, and works its keypad and soft keys.
 * While frames are held, each paint waits for step(). The game loop waits for its own paint, so
 * it then makes exactly one update per step.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static Bomber midlet;
    static DisplayAccess display;
    /** The colour at the middle of the screen in the last paint. */
    static volatile int middle;

    private static final Semaphore painted = new Semaphore(0);
    private static final Semaphore go = new Semaphore(0);
    private static volatile boolean holding;

    static void start()
    {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Bomber"});
        midlet = (Bomber) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        DeviceImpl.getEmulatorContext().getDisplayComponent().addDisplayRepaintListener(image -> {
            Displayable d = display.getCurrent();
            int[] rgb = new int[1];
            image.getRGB(rgb, 0, 1, d.getWidth() / 2, d.getHeight() / 2, 1, 1);
            middle = rgb[0] & 0xFFFFFF;
            if (holding)
            {
                painted.release();
                go.acquireUninterruptibly();
            }
        });
        waitFor(() -> display.getCurrent() != null);
    }

    /** Starts the MIDlet and leaves the splash and the logo with a key each. */
    static void toMainMenu()
    {
        start();
        key(FIRE);
        key(FIRE);
    }

    /** Presses and releases a key, then waits until the MIDlet has handled it. */
    static void key(int code)
    {
        display.keyPressed(code);
        display.keyReleased(code);
        settle();
    }

    /** Waits until the events queued so far, and the screen changes they queue, are handled. */
    static void settle()
    {
        for (int pass = 0; pass < 2; pass++)
        {
            CountDownLatch done = new CountDownLatch(1);
            display.getDisplay().callSerially(done::countDown);
            try
            {
                assertTrue(done.await(10, TimeUnit.SECONDS));
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** Chooses an item of the list on screen with the select key. */
    static void choose(int index)
    {
        ((List) display.getCurrent()).setSelectedIndex(index, true);
        key(FIRE);
    }

    /** Fires the soft-key command with this label on the screen shown. */
    static void soft(String label)
    {
        Displayable d = display.getCurrent();
        Vector commands;
        try
        {
            Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
            getCommands.setAccessible(true);
            commands = (Vector) getCommands.invoke(d);
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
        for (Object c : commands)
        {
            if (((Command) c).getLabel().equals(label))
            {
                display.commandAction((Command) c, d);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Chooses level n in the mission list and holds its frames until the level is in play. */
    static GameLoop play(int level)
    {
        go.drainPermits();
        painted.drainPermits();
        holding = true;
        ((List) display.getCurrent()).setSelectedIndex(level - 1, true);
        display.keyPressed(FIRE);
        display.keyReleased(FIRE);
        painted();
        while (!(display.getCurrent() instanceof Canvas))
        {
            step(1);
        }
        GameLoop loop = (GameLoop) get(display.getCurrent(), "gameLoop");
        while (number(loop, "loadStep") <= 12)
        {
            step(1);
        }
        return loop;
    }

    /** Plays level n and clears its enemies, so its next update wins it. */
    static GameLoop win(int level)
    {
        GameLoop game = play(level);
        for (Sprite enemy : game.enemies)
        {
            enemy.state = 0;
        }
        step(1);
        return game;
    }

    /** Lets the held game loop make n more updates. */
    static void step(int n)
    {
        for (int i = 0; i < n; i++)
        {
            go.release();
            painted();
        }
    }

    /** Waits until a paint is held. */
    private static void painted()
    {
        try
        {
            assertTrue("no frame", painted.tryAcquire(10, TimeUnit.SECONDS));
        } catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Stops holding frames and lets the held paint finish. */
    static void release()
    {
        holding = false;
        go.release();
    }

    static GameLoop arena;

    /**
     * Level 1 in play, cleared for a rule test: an open field inside the border, no bombs, the
     * player at rest on (1, 1) and one killed enemy far off, so the level is not yet won.
     */
    static GameLoop arena()
    {
        if (arena == null)
        {
            toMainMenu();
            choose(0);
            arena = play(1);
        }
        for (int x = 0; x <= 10; x++)
        {
            for (int y = 0; y <= 10; y++)
            {
                arena.grid[x][y] = x == 0 || y == 0 || x == 10 || y == 10 ? 1 : 0;
            }
        }
        for (int i = 0; i < 30; i++)
        {
            arena.bombs[i].state = 0;
            arena.enemies[i].state = 0;
        }
        enemy(29, 1, 9, 9);
        place(1, 1);
        set(arena, "hitTimer", 0);
        arena.running = true;
        arena.gameResult = 0;
        arena.bombCooldown = 0;
        arena.lives = 3;
        return arena;
    }

    static Sprite enemy(int slot, int state, int x, int y)
    {
        Sprite e = arena.enemies[slot];
        e.state = state;
        e.tileX = x;
        e.tileY = y;
        e.progress = 0;
        e.direction = 1;
        e.blastType = 1;
        e.cooldown = 0;
        e.cooldown2 = 0;
        return e;
    }

    /** A bomb of radius r at (x, y), its cell marked as the game marks it. */
    static Sprite bomb(int slot, int state, int x, int y, int r)
    {
        Sprite b = arena.bombs[slot];
        b.state = state;
        b.tileX = x;
        b.tileY = y;
        b.blastType = r;
        b.frame = 0;
        b.progress = 1;
        arena.grid[x][y] = 101;
        return b;
    }

    static void place(int x, int y)
    {
        set(arena, "playerX", x);
        set(arena, "playerY", y);
        set(arena, "moveOffset", 0);
        set(arena, "facing", 2);
        arena.inputDir = 0;
        arena.dropRequest = 0;
    }

    static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try
            {
                Thread.sleep(10);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** The level list of the screen shown, item labels trimmed. */
    static String labels()
    {
        List list = (List) display.getCurrent();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++)
        {
            s.append(i == 0 ? "" : ",").append(list.getString(i).trim());
        }
        return s.toString();
    }

    /** The UTF records of a store, comma separated. */
    static String records(RecordStore store) throws Exception
    {
        StringBuilder s = new StringBuilder();
        RecordEnumeration e = store.enumerateRecords(null, null, false);
        while (e.hasNextElement())
        {
            byte[] data = e.nextRecord();
            s.append(s.length() == 0 ? "" : ",").append(new DataInputStream(new ByteArrayInputStream(data)).readUTF());
        }
        return s.toString();
    }

    static void store(RecordStore store, String value) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(value);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
    }

    static int number(Object o, String name)
    {
        return (Integer) get(o, name);
    }

    static Object get(Object o, String name)
    {
        try
        {
            return field(o.getClass(), name).get(o);
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    static void set(Object o, String name, int value)
    {
        try
        {
            field(o.getClass(), name).setInt(o, value);
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException
    {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
