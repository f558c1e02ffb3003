package com.nornera.android.core.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log messages, one timestamped line each, to a file in the app's private files folder.
 * The file is started afresh once it grows past MAX_FILE_SIZE.
 */
public final class FileLogger
{

    private static final String TAG = "FileLogger";
    private static final String FILE_NAME = "nornera_log.txt";
    private static final long MAX_FILE_SIZE = 1024 * 1024;

    private FileLogger()
    {
    }

    public static synchronized void insert( Context context, String msg )
    {
        if ( context == null )
        {
            return;
        }
        File file = new File( context.getFilesDir(), FILE_NAME );
        boolean append = file.length() < MAX_FILE_SIZE;
        String time = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS", Locale.US ).format( new Date() );
        try ( FileWriter writer = new FileWriter( file, append ) )
        {
            writer.write( time + " " + msg + "\n" );
        }
        catch ( IOException e )
        {
            Log.w( TAG, "Could not write the log file", e );
        }
    }
}
