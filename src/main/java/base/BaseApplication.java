package base;

import android.app.Application;

/**
 * The Application that the game's application class extends.
 */
public class BaseApplication extends Application {
}
