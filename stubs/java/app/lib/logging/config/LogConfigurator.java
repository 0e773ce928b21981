// Stand-in for the maker's logging library (not served): log4j writes to inventory.log in the
// given folder, and to the console too when asked.
package app.lib.logging.config;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public final class LogConfigurator {

    private LogConfigurator() {
    }

    public static void configure(String dir, boolean console) {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        root.setLevel(Level.DEBUG);
        PatternLayout layout = new PatternLayout("%d %-5p [%t] %c{1} - %m%n");
        new File(dir).mkdirs();
        try {
            root.addAppender(new FileAppender(layout, new File(dir, "inventory.log").getPath(), true));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the log in " + dir, e);
        }
        if (console) {
            root.addAppender(new ConsoleAppender(layout));
        }
    }
}
