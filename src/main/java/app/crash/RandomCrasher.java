package app.crash;

import android.os.Process;

import java.util.Random;

public final class RandomCrasher implements Runnable {

    @Override
    public void run() {
        var random = new Random();

        // Occasionally kill the whole process
        if ( random.nextBoolean() ) {
            Process.killProcess( Process.myPid() );
            return;
        }

        // Otherwise pick one of several exception class names
        var exceptionClass = switch ( random.nextInt(5) ) {
            case 0 -> StringDecoder.decode( "", 545, 35, 25 );
            case 1 -> StringDecoder.decode( "", 580, 34, 86 );
            case 2 -> StringDecoder.decode( "", 614, 30, 22 );
            case 3 -> StringDecoder.decode( "", 644, 31, 116 );
            default -> StringDecoder.decode( "", 675, 41, 55 );
        };

        // Instantiate it reflectively, falling back to a plain RuntimeException
        RuntimeException exc;
        try {
            exc = (RuntimeException) Class.forName( exceptionClass ).getConstructor().newInstance();
        }
        catch ( Exception e ) {
            exc = new RuntimeException();
        }

        throw exc;
    }
}
