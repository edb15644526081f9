/*
 * Runs a MIDlet game that moves through a splash screen, a logo screen and a main menu, and from
 * the menu opens the level list, a sound settings form, and help and about alerts. Two record
 * stores each keep one UTF-written decimal string: "level1" holds the highest level cleared and
 * "sound" holds 1 or 0 for music on or off. Choosing a level stores its number in the shared field
 * level, builds a GameCanvas whose GameLoop runs on its own thread, and starts a looping MIDI
 * player when sound is 1. The menus, the canvases and the player share outer fields and replace
 * one another on the Display that startApp obtains, so every screen after the splash depends on
 * startApp having run first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Bomber extends MIDlet
{
    /**
     * Music flag: 1 means on and 0 means off. It starts at 0, is reloaded from soundStore each
     * time a level starts, and is set directly by the sound settings form.
     */
    public int sound=0;
    /**
     * Number of the chosen level, from 1 to 9. LevelMenu sets it before it constructs a
     * GameCanvas, because the canvas copies it into its GameLoop during construction.
     */
    public int level;
    public int lev;




    /**Экран отображающий загрузочное изображение*/
    private Canvas splashCanvas;

    /**Экран отображающий логотип*/
    private LogoCanvas logoCanvas;

    /**Главное меню*/
    private MainMenu mainMenu;

    /**Меню где выбираем уровень (Миссию)*/
    public LevelMenu levelMenu;

    /**Меню с настройками звука (включен/выключен)*/
    public CommandListener prop;



    /**RecordStore для хранения данных об открытых уровнях*/
    private RecordStore levelStore;
    /**RecordStore для хранения данных о состоянии звука (включен/выключен)*/
    private RecordStore soundStore;



    /**Дисплей, собственно на котором все это выводится*/
    private Display display;

    /**Плеер фоновой музыки*/
    public Player musicPlayer;



    /**
     * Opens the record stores and creates any that are missing, so later reads find an empty store
     * rather than failing. If an open fails, the exception stops construction of the MIDlet
     * itself.
     */
    public Bomber() throws RecordStoreException
    {
        levelStore  = RecordStore.openRecordStore("level1", true);
        soundStore  = RecordStore.openRecordStore("sound", true);
        RecordStore.openRecordStore("score", true);
    }



    /**Выполняется при запуске игры*/
    public void startApp()
    {
        // Every other screen reaches the display through getDisplay, so this must be set before
        // any menu is shown.
        display = Display.getDisplay(this);
        // Each call to startApp builds a new splash screen, so the sequence begins again at the
        // splash.
        splashCanvas = new Canvas()
        {
            private Image splashImage;
            private int width;
            private int height;
            {
                // Full-screen mode is switched on before the size is read, so width and height
                // describe the whole screen and not only the area left after the title and command
                // bars.
                setFullScreenMode(true);
                width = getWidth();
                height = getHeight();
                try
                {
                    splashImage = Image.createImage("/zast.png");
                } catch (IOException e)
                {
                    System.out.println(e.getMessage());
                }
            }


            // Releasing any key moves on to the logo screen, and LogoCanvas's own key handler
            // moves on again to the main menu.
            public final void keyReleased(int key)
            {
                logoCanvas = new LogoCanvas(Bomber.this);
                display.setCurrent(logoCanvas);
            }

            public final void paint(Graphics g)
            {
                // Some devices report a larger height only after full-screen mode takes effect, so
                // the fill grows to match it. Width stays as it was read at construction.
                if (height < getHeight())
                {
                    height = getHeight();
                }
                // Fills the screen with white and then draws the image centred, so anything the
                // image does not cover stays white.
                g.setColor(0xFF, 0xFF, 0xFF);
                g.fillRect(0, 0, width, height);
                g.drawImage(splashImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        };
        display.setCurrent(splashCanvas);
    }

    public void pauseApp()
    {
    }

    /**
     * The menu's Exit item calls this with true, and notifyDestroyed then tells the platform the
     * MIDlet has finished.
     */
    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }


    /**
     * Static accessors take the MIDlet instance as an argument and expose its private fields to
     * the inner classes and to LogoCanvas.
     */
    public static RecordStore getLevelStore(Bomber b) {
        return b.levelStore;
    }

    public static Display getDisplay(Bomber b) {
        return b.display;
    }

    /**
     * Each setter returns the value it has just stored, so a caller can assign the field and use
     * the result in one statement, as in gameCanvas = setGameCanvas(...).
     */
    public static MainMenu setMainMenu(Bomber b, MainMenu menu) {
        b.mainMenu = menu; return b.mainMenu;
    }

    public static MainMenu getMainMenu(Bomber b) {
        return b.mainMenu;
    }

    public static LogoCanvas setLogoCanvas(Bomber b, LogoCanvas canvas) {
        b.logoCanvas = canvas;
        return b.logoCanvas;
    }

    public static LogoCanvas getLogoCanvas(Bomber b) {
        return b.logoCanvas;
    }

    public static GameCanvas getGameCanvas(Bomber b) {
        return b.gameCanvas;
    }

    public static GameCanvas setGameCanvas(Bomber b, GameCanvas canvas) {
        b.gameCanvas = canvas;
        return b.gameCanvas;
    }

    public static RecordStore getSoundStore(Bomber b) {
        return b.soundStore;
    }



    /**Экран с конкретной игрой*/
    private GameCanvas gameCanvas;



    /**Главное меню*/
    public final class MainMenu extends List implements CommandListener
    {
        /**
         * Loaded once per menu instance and shown beside every entry. If loading fails, the
         * entries appear without an image.
         */
        private Image icon;
        private String aboutText = "Copyright © 2006 Northwind.  All rights reserved.\n"
                + "«Bomber» - классическая игра, созданная по мотивам  Northwind.\n"
                + " Ставишь бомбу - отскакиваешь и ждешь когда рванет. И молишься, чтоб задержки хватило как раз, чтоб и тебя не задело и противника разорвало. Встреча с крысой и стичем в одной клетке вызывает летальный исход. С корсаром можно пересечься, главное не попасть под его бомбы. \n"
                + "Остальные игры по мотивам Northwind можно найти на сайте mobil.northwind.example\n";
        private String helpText = "Движение:\n"
                + "«Влево» - кнопка ВЛЕВО или «4»\n"
                + "«Вправо» - кнопка ВПРАВО или «6»\n"
                + "«Бомба» - кнопка FIRE или «5»\n"
                + "«Вперед» - кнопка ВВЕРХ или «2»\n"
                + "«Назад» - кнопка ВНИЗ или «8»\n";
        {
            // The instance initializer runs after the List constructor, so the items are added to
            // a list that already has its title and implicit type. The order of the items gives
            // the indices 0 to 4 that commandAction switches on.
            try
            {
                icon = Image.createImage("/icon.png");
            } catch (IOException e)
            {
                System.out.println(e.getMessage());
            }
            setCommandListener(this);
            append("  Игра", icon);
            append("  Музыка", icon);
            append("  Помощь", icon);
            append("  Об игре", icon);
            append("  Выход", icon);
        }

        /**
         * IMPLICIT makes selecting an entry send List.SELECT_COMMAND to the listener, and that is
         * the only command this menu handles.
         */
        public MainMenu()
        {
            super("Bomber", Choice.IMPLICIT);
        }


        public final void commandAction(Command c, Displayable d) {
            if(c == List.SELECT_COMMAND) {
                // The index is read from the outer mainMenu field, so it relies on that field
                // referring to the menu on screen. LogoCanvas and the return paths set it before
                // showing the menu.
                switch(mainMenu.getSelectedIndex()) {
                    case 0:      //игра
                        // A fresh LevelMenu is built each time, so its entries reflect the
                        // progress saved most recently.
                        levelMenu = new LevelMenu();
                        Bomber.getDisplay(Bomber.this).setCurrent(levelMenu);
                        break;
                    case 1: //музыка
                        // The anonymous listener's initializer builds the settings form and shows
                        // it, so creating the object is enough to open the screen. prop only keeps
                        // a reference to it.
                        prop = new CommandListener() {

                            private Command okCommand;
                            private String[] options = new String[]{"Sound ON", "Sound OFF"};
                            public ChoiceGroup soundChoice;

                            {
                                // The stored value is selected, so Ok alone keeps it; with no
                                // record "Sound ON" stays, as music defaults to on.
                                this.soundChoice = new ChoiceGroup("Properties", Choice.EXCLUSIVE, this.options, null);
                                // If reading the store fails, the exception is swallowed and the
                                // choice keeps its default of Sound ON.
                                try
                                {
                                    RecordEnumeration stored = soundStore.enumerateRecords(null, null, false);
                                    // Only the first enumerated record is checked, and only the
                                    // exact string "0" selects Sound OFF. saveSound keeps at most
                                    // one record in the store.
                                    if (stored.hasNextElement() && new DataInputStream(new ByteArrayInputStream(stored.nextRecord())).readUTF().equals("0"))
                                    {
                                        this.soundChoice.setSelectedIndex(1, true);
                                    }
                                } catch (Exception e){}
                                Form propertiesScreen = new Form("Properties");
                                propertiesScreen.append(this.soundChoice);
                                this.okCommand = new Command("Ok", Command.SCREEN, 1);
                                propertiesScreen.addCommand(this.okCommand);
                                propertiesScreen.setCommandListener(this);

                                Bomber.getDisplay(Bomber.this).setCurrent(propertiesScreen);
                            }

                            // Only the Ok command is handled, so the form stays on screen until Ok
                            // is chosen.
                            public final void commandAction(Command command, Displayable displayable) {
                                if(command == this.okCommand) {
                                    // The choice is mapped by its text, not its index. Renaming an
                                    // entry in options would therefore change which setting is
                                    // saved.
                                    if (this.options[this.soundChoice.getSelectedIndex()].equals("Sound ON")) {
                                        sound=1;
                                    } else {
                                        sound=0;
                                    }
                                    // musicPlayer stays null until a level has started with sound on.
                                    // The catch also absorbs that case.
                                    if(sound==0){
                                        try {
                                            musicPlayer.stop();
                                        } catch (Exception e){}

                                    }
                                    if(sound==1){
                                        try {
                                            musicPlayer.setMediaTime(0);
                                            musicPlayer.start();
                                        } catch (Exception e){}
                                    }
                                    // The value is saved before leaving the form, so the next
                                    // level start reads this choice back from the store.
                                    saveSound(sound);   //сохранение в рекордстор

                                    // A new MainMenu replaces the old one in the shared field, and
                                    // that new instance is the one shown.
                                    mainMenu = new MainMenu();
                                    Bomber.getDisplay(Bomber.this).setCurrent(Bomber.getMainMenu(Bomber.this));

                                }
                            }
                            // Replaces the store's contents with one record holding the flag
                            // written as a UTF string, for example "1" when sound is on.
                            private void saveSound(int sound)
                            {
                                try
                                {
                                    // Every existing record is deleted first, so readers that take
                                    // the last or first record see only this value. If a delete
                                    // fails, the loop stops and the new record is still added.
                                    RecordEnumeration enumeration = soundStore.enumerateRecords(null, null, false);
                                    while (enumeration.hasNextElement())
                                    {
                                        int id = enumeration.nextRecordId();
                                        System.out.println("Record id = " + id);
                                        soundStore.deleteRecord(id);
                                    }
                                } catch (RecordStoreException recordStoreException)
                                {
                                }

                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                DataOutputStream dos = new DataOutputStream(baos);
                                try
                                {
                                    dos.writeUTF(Integer.toString(sound));
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                }

                                try
                                {
                                    // The byte array is produced twice, and both copies hold the
                                    // same UTF-encoded bytes: a two-byte length followed by the
                                    // digit.
                                    int id = soundStore.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
                                    System.out.println("Record id = " + id);
                                } catch (RecordStoreException recordStoreException)
                                {
                                }
                            }
                        };
                        break;
                    case 2:      //помощь
                        // An alert with a FOREVER timeout stays until the user dismisses it, and
                        // the display then returns to the menu that was on screen.
                        Alert helpScreen = new Alert("Help");
                        helpScreen.setTimeout(Alert.FOREVER);
                        helpScreen.setString(helpText);
                        Bomber.getDisplay(Bomber.this).setCurrent(helpScreen);
                        break;
                    case 3:      // об игре
                        Alert aboutScreen = new Alert("About Game");
                        aboutScreen.setTimeout(Alert.FOREVER);
                        aboutScreen.setString(aboutText);
                        Bomber.getDisplay(Bomber.this).setCurrent(aboutScreen);
                        break;
                    case 4:         //выйти
                        // This is the only path in the menus that ends the MIDlet.
                        destroyApp(true);
                }
        }
    }

    }

    /**
     * Lists the missions the player can pick. The number of entries comes from the highest level
     * saved in levelStore, and picking one starts the game with that level's music.
     */
    public final class LevelMenu extends List implements CommandListener
    {
        private Command backCommand;
        private Image icon;
        {
            backCommand = new Command("Назад", Command.SCREEN, 1);
            addCommand(backCommand);
            setCommandListener(this);

            try
            {
                icon = Image.createImage("/icon.png");
            } catch (IOException e)
            {
                System.out.println(e.getMessage());
            }
            // Stays 0 when the store is empty or cannot be read, so level 1 is always offered on a
            // first run.
            int nom = 0;
            try
            {
                // Each record is parsed in turn, so the last record enumerated wins. saveScore
                // normally leaves exactly one record.
                RecordEnumeration enumeration = getLevelStore(Bomber.this).enumerateRecords(null, null, false);
                if (enumeration.numRecords() > 0)
                {
                    int id;
                    byte[] data = null;
                    while (enumeration.hasNextElement())
                    {
                        id = enumeration.nextRecordId();
                        data = getLevelStore(Bomber.this).getRecord(id);
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);

                        try
                        {
                            nom = Integer.parseInt(dis.readUTF());
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (RecordStoreException recordStoreException)
            {
            }
            // Shows one more entry than the saved count, up to nine. For example, a stored "3"
            // lists levels 1 to 4, and any value of 8 or more lists all nine. A negative value
            // would list none.
            if (nom >= 0)
                append("  Уровень 1", icon);
            if (nom >= 1)
                append("  Уровень 2", icon);
            if (nom >= 2)
                append("  Уровень 3", icon);
            if (nom >= 3)
                append("  Уровень 4", icon);
            if (nom >= 4)
                append("  Уровень 5", icon);
            if (nom >= 5)
                append("  Уровень 6", icon);
            if (nom >= 6)
                append("  Уровень 7", icon);
            if (nom >= 7)
                append("  Уровень 8", icon);
            if (nom >= 8)
                append("  Уровень 9", icon);


            // Opening the level list drops the references to any previous game screen, then asks
            // for garbage collection and pauses briefly so memory can be reclaimed before a new
            // game is built.
            if (gameCanvas != null)
            {
                gameCanvas = setGameCanvas(Bomber.this, null);
                System.gc();
                try
                {
                    Thread.sleep(100);
                } catch (InterruptedException e)
                {
                }
            }
            // The logo screen is no longer needed once the player reaches the menus, so its
            // reference is released as well.
            if (logoCanvas != null)
            {
                setLogoCanvas(Bomber.this, null);
                try
                {
                    Thread.sleep(100);
                } catch (InterruptedException e)
                {
                }
            }
        }

        /**
         * An implicit list, so touching an entry delivers List.SELECT_COMMAND.
         */
        public LevelMenu()
        {
            super("Миссии", Choice.IMPLICIT);
        }

        /**
         * Sets level before constructing GameCanvas, because the canvas reads level in its
         * initializer. Reversing the order would start the previous level.
         */
        public final void commandAction(Command command, Displayable display)
        {
            if (command == List.SELECT_COMMAND)
            {
                // Index i starts level i + 1. Only as many indices exist as entries were appended,
                // so a locked level cannot be chosen.
                switch (levelMenu.getSelectedIndex())
                {
                    case 0:
                        level = 1;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 1:

                        level = 2;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 2:


                        level = 3;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 3:

                        level = 4;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 4:

                        level = 5;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 5:

                        level = 6;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 6:

                        level = 7;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 7:

                        level = 8;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                    case 8:

                        level = 9;
                        gameCanvas = setGameCanvas(Bomber.this,new GameCanvas());
                        Bomber.getDisplay(Bomber.this).setCurrent(getGameCanvas(Bomber.this));
                        break;
                }


                try
                {
                    // The sound setting is reread from the store so that the level follows the
                    // saved choice. The last record enumerated wins.
                    RecordEnumeration enumeration = getSoundStore(Bomber.this).enumerateRecords(null, null, false);
                    if (enumeration.numRecords() > 0)
                    {
                        int id;
                        byte[] data = null;
                        while (enumeration.hasNextElement())
                        {
                            id = enumeration.nextRecordId();
                            data = getSoundStore(Bomber.this).getRecord(id);
                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                            DataInputStream dis = new DataInputStream(bais);

                            try
                            {
                                sound = Integer.parseInt(dis.readUTF());
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    } else
                    {
                        // An empty store means the player has never saved a choice, so music
                        // defaults to on.
                        sound = 1;
                    }
                } catch (RecordStoreException recordStoreException)
                {
                }

                // With sound off, no player is created, and musicPlayer keeps whatever it referred
                // to before, often null.
                if(sound==1) {
                    try  //создание плеера для музыки уровня
                    {
                        // Sorts the levels into three groups: 1, 4 and 7; 2, 5 and 8; and 3, 6 and
                        // 9. As written, all three groups load the same resource, "/a.dat", as
                        // MIDI.
                        int b1 = ((level == 1 ? 1 : 0) | (level == 4 ? 1 : 0) | (level == 7 ? 1 : 0));
                        int b2 = ((level == 2 ? 1 : 0) | (level == 5 ? 1 : 0) | (level == 8 ? 1 : 0));
                        int b3 = ((level == 3 ? 1 : 0) | (level == 6 ? 1 : 0) | (level == 9 ? 1 : 0));
                        if (b1 != 0) {
                            musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/a.dat"), "audio/midi");
                        }
                        if (b2 != 0) {
                            musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/a.dat"), "audio/midi");
                        }
                        if (b3 != 0) {
                            musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/a.dat"), "audio/midi");
                        }

                        // A loop count of -1 makes the MMAPI player repeat indefinitely. realize
                        // and then prefetch must come in this order, and they load the data before
                        // start so playback begins without delay.
                        musicPlayer.setLoopCount(-1);
                        musicPlayer.realize();
                        musicPlayer.prefetch();
                    } catch (MediaException e) {
                        System.out.println("ERROR=" + e);
                    } catch (IOException e) {
                        System.out.println("ERROR=" + e);
                    }
                    // This is kept in its own try, so a failed player creation above does not stop
                    // the menu flow. If creation failed, musicPlayer still refers to the earlier
                    // player or is null, and the catch absorbs the resulting error.
                    try {
                        musicPlayer.setMediaTime(0);
                        musicPlayer.start();
                    }
                    catch (Exception ex)
                    {

                    }
                }




            }
            // Back leaves the level list and rebuilds the main menu rather than reusing an earlier
            // one.
            if (command == backCommand)
            {
                mainMenu = new MainMenu();
                Bomber.getDisplay(Bomber.this).setCurrent(getMainMenu(Bomber.this));
            }
        }
    }

    /**
     * Screen for one running level. It passes key input and painting to a GameLoop that runs on
     * its own thread, and watches that loop's gameResult to return to the level list and save
     * progress.
     */
    private final class GameCanvas extends Canvas implements CommandListener
    {
        private int canvasWidth;
        private int canvasHeight;
        private Command exitCommand;
        public GameLoop gameLoop;
        {
            // Full-screen mode is set before the size is read, so the GameLoop gets the whole
            // screen's dimensions.
            setFullScreenMode(true);
            canvasWidth = getWidth();
            canvasHeight = getHeight();
            exitCommand = new Command("Выход", Command.SCREEN, 1);
            addCommand(exitCommand);
            setCommandListener(this);
            // The loop keeps this canvas so it can reach it. Its fields are filled in before the
            // thread starts, so the first iteration sees the right level and size.
            gameLoop = new GameLoop(this);
            // Copies the outer level field, so the level must already be set when this canvas is
            // constructed.
            gameLoop.levelNumber = level;
            gameLoop.screenWidth = canvasWidth;
            gameLoop.screenHeight = canvasHeight;

            Thread thread = new Thread(gameLoop);              //глав цикл в отдельном потоке
            thread.start();
        }

        /**
         * Exit stops the music and returns to the level list. If the level had already been won,
         * the win is saved first, so leaving through Exit still keeps the progress.
         */
        public final void commandAction(Command c, Displayable d)
        {
            if (c == exitCommand)
            {
                // The player is released only when sound is 1. Unlike the key-driven exits, this
                // path leaves musicPlayer pointing at the closed player.
                if(sound==1) {
                    try {
                        musicPlayer.stop();
                        musicPlayer.deallocate();
                        musicPlayer.close();
                    }
                    catch (Exception ex)
                    {

                    }
                }
                // Same check and save as the win branch in keyPressed. The saved value only ever
                // rises, for example stored 2 and level 3 won saves 3, while replaying level 1
                // leaves 2.
                if (gameLoop.gameResult >= 105)
                {
                    int score = 0;
                    try
                    {
                        int id;
                        RecordEnumeration enumeration = levelStore.enumerateRecords(null, null, false);
                        if (enumeration.numRecords() > 0)
                        {
                            byte[] data = null;
                            while (enumeration.hasNextElement())
                            {
                                id = enumeration.nextRecordId();
                                data = levelStore.getRecord(id);
                                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                                DataInputStream dis = new DataInputStream(bais);

                                try
                                {
                                    score = Integer.parseInt(dis.readUTF());
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (RecordStoreException recordStoreException)
                    {
                    }
                    if(gameLoop.levelNumber>score) {
                        saveScore(gameLoop.levelNumber);
                    }
                }

                // A new LevelMenu rereads the store, so a level just unlocked appears at once. Its
                // initializer also releases this canvas.
                levelMenu = new LevelMenu();
                Bomber.getDisplay(Bomber.this).setCurrent(levelMenu);
            }
        }

        /**
         * Input is passed to the loop through shared fields. Direction codes run clockwise, with 1
         * up, 2 right, 3 down and 4 left, and FIRE sets dropRequest to 1.
         */
        public final void keyPressed(int key)              //вызывается, когда нажата игровая кнопка
        {
            switch (getGameAction(key))
            {
                case FIRE:
                    gameLoop.dropRequest = 1;
                    break;
                case DOWN:
                    gameLoop.inputDir = 3;
                    break;
                case UP:
                    gameLoop.inputDir = 1;
                    break;
                case RIGHT:
                    gameLoop.inputDir = 2;
                    break;
                case LEFT:
                    gameLoop.inputDir = 4;
                    break;
            }

            // The result is only checked here, after a key press. Once the loop sets a final
            // gameResult, the screen changes on the next press of any key.
            if (gameLoop.gameResult <= -105)              //юзер проиграл
            {
                if(sound==1) {
                    try {
                        musicPlayer.stop();
                        musicPlayer.deallocate();
                        musicPlayer.close();
                        musicPlayer = null;
                    }
                    catch (Exception ex)
                    {

                    }
                }
                levelMenu = new LevelMenu();
                Bomber.getDisplay(Bomber.this).setCurrent(levelMenu);
            }
            // On a win the player is closed and set to null, then the level is saved if it is
            // higher than the one stored, and the list is rebuilt.
            if (gameLoop.gameResult >= 105)               //уровень пройден, выброс на меню и сохранение
            {
                if(sound==1) {
                    try {
                        musicPlayer.stop();
                        musicPlayer.deallocate();
                        musicPlayer.close();
                        musicPlayer = null;
                    }
                    catch (Exception ex)
                    {

                    }
                }






                // Stays 0 when the store is empty, so winning any level on a first run is saved.
                int score = 0;
                try
                {
                    int id;
                    RecordEnumeration enumeration = levelStore.enumerateRecords(null, null, false);
                    if (enumeration.numRecords() > 0)
                    {
                        byte[] data = null;
                        while (enumeration.hasNextElement())
                        {
                            id = enumeration.nextRecordId();
                            data = levelStore.getRecord(id);
                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                            DataInputStream dis = new DataInputStream(bais);

                            try
                            {
                                score = Integer.parseInt(dis.readUTF());
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (RecordStoreException recordStoreException)
                {
                }

                if(gameLoop.levelNumber>score) {
                    saveScore(gameLoop.levelNumber); //сохранение в рекордстор

                }


                levelMenu = new LevelMenu();
                Bomber.getDisplay(Bomber.this).setCurrent(levelMenu);
            }
        }

        /**
         * Stops only when the released key's direction is the one currently held. If the player
         * presses RIGHT, then UP, then releases RIGHT, the character keeps moving up.
         */
        public final void keyReleased(int key)                   //вызывается когда кнопка отпущена
        { //нажатие на стрелку вызывает движение в соотв направлении, отпускание - остановку.

            switch (getGameAction(key))
            {
                case DOWN:
                    if (gameLoop.inputDir == 3)
                    {
                        gameLoop.inputDir = 0;
                    }
                    break;
                case UP:
                    if (gameLoop.inputDir == 1)
                    {
                        gameLoop.inputDir = 0;
                    }
                    break;
                case RIGHT:
                    if (gameLoop.inputDir == 2)
                    {
                        gameLoop.inputDir = 0;
                    }
                    break;
                case LEFT:
                    if (gameLoop.inputDir == 4)
                    {
                        gameLoop.inputDir = 0;
                    }
                    break;
            }
        }

        /**
         * Updates the loop's height if the screen grew after full-screen mode, then lets the loop
         * do all of the drawing.
         */
        public final void paint(Graphics g)
        {
            if (canvasHeight < getHeight())
            {
                canvasHeight = getHeight();
                gameLoop.screenHeight = canvasHeight;
            }
            gameLoop.paint(g);
        }

        /**
         * Replaces every record in levelStore with a single UTF string of the given level, for
         * example "4". LevelMenu then lists that many entries plus one.
         */
        private void saveScore(int score)
        {
            try
            {
                // If a delete fails, the loop stops and the new record is still added, which can
                // leave older records beside it.
                RecordEnumeration enumeration = levelStore.enumerateRecords(null, null, false);
                while (enumeration.hasNextElement())
                {
                    int id = enumeration.nextRecordId();
                    System.out.println("Record id = " + id);
                    levelStore.deleteRecord(id);
                }
            } catch (RecordStoreException recordStoreException)
            {
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try
            {
                dos.writeUTF(Integer.toString(score));
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                int id = levelStore.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
                System.out.println("Record id = " + id);
            } catch (RecordStoreException recordStoreException)
            {
            }
        }
    }


}
