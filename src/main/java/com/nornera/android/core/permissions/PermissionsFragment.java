/*
 * Runs one runtime-permission request inside a NorneRaActivity. launch starts the activity with
 * the permission list and a builder that creates this fragment. onCreate reads the list and
 * onActivityCreated asks the system for it. The system result becomes two boolean arrays, granted
 * and may-ask-again, which go to PermissionsManager.onPermissionsResult. Every path ends by
 * finishing the hosting activity, and any throwable is reported to CriticalErrorManager under the
 * PERMISSIONS module.
 */
package com.nornera.android.core.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.nornera.android.core.Environment;
import com.nornera.android.core.NorneRaActivity;
import com.nornera.android.core.NorneRaFragment;
import com.nornera.android.core.log.CriticalErrorManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.FragmentBuilder;

/**
 * Hosted by NorneRaActivity; it issues one runtime permission request and finishes its
 * activity after the result or after any failure.
 */
public class PermissionsFragment
        extends NorneRaFragment
        implements Thread.UncaughtExceptionHandler
{

    /**
     * onRequestPermissionsResult handles only results carrying this code. Any other code goes to
     * the superclass.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 1;
    // Permissions to be requested in this fragment
    public static final String EXTRA_PERMISSIONS = "DSAHJKFGSLIKJFGKUJ";
    private static final String TAG = Logger.makeTag( PermissionsFragment.class );
    /**
     * Stays null when no arguments arrived. In that case onActivityCreated makes no request.
     */
    private String[] permissions;

    // Launches the NorneRaActivity hosting this fragment to request the given permissions
    static void launch( Context context, String[] permissions )
    {
        Intent activity = new Intent( context, NorneRaActivity.class );
        if ( !(context instanceof Activity) )
        {
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            activity.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }

        Bundle extras = new Bundle();
        extras.putStringArray( EXTRA_PERMISSIONS, permissions );
        activity.putExtras( extras );
        activity.putExtra( "Y2Y500DEYHIFAYWWFDWC", new FragmentBuilder()
        {
            @Override
            public NorneRaFragment buildFragment( Activity activity, Bundle args )
            {
                // onCreate reads EXTRA_PERMISSIONS from whatever bundle is passed here as args.
                PermissionsFragment fragment = new PermissionsFragment();
                fragment.setArguments( args );
                return fragment;
            }
        } );

        context.startActivity( activity );
    }

    @Override
    public void notifyCriticalError( String tag, Throwable e )
    {
        // Reports with upload requested and then closes the activity, so a failed fragment does
        // not leave the host open.
        CriticalErrorManager.notifyError( TAG, e, Environment.CoreModulesManager.PERMISSIONS, true );
        finishActivity();
    }

    /**
     * Fragment.requestPermissions exists only from API 23. PermissionsManager queues permissions
     * for this fragment only when the SDK is at least that level.
     */
    @TargetApi( Build.VERSION_CODES.M )
    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        if ( permissions != null )
        {
            try
            {
                // The call runs after the activity exists. The answer arrives asynchronously in
                // onRequestPermissionsResult.
                requestPermissions( permissions, REQUEST_PERMISSIONS_CODE );
            }
            catch ( Throwable t )
            {
                uncaughtException( Thread.currentThread(), t );
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        Bundle args = getArguments();
        if ( args != null )
        {
            permissions = args.getStringArray( EXTRA_PERMISSIONS );
        }
        else
        {
            // With no arguments there is nothing to request, so the host activity is closed at
            // once.
            finishActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,
                                            String permissions[], int[] grantResults )
    {
        try
        {
            if ( requestCode == REQUEST_PERMISSIONS_CODE )
            {
                // If the system cancels the interaction, both arrays come back empty. The loop
                // then does nothing and the manager still completes the request.
                boolean[] results = new boolean[permissions.length];
                boolean[] answers = new boolean[permissions.length];
                PermissionsManager manager = PermissionsManager.getInstance();

                for ( int i = 0; i < permissions.length; i++ )
                {
                    // A grant result that is neither GRANTED nor DENIED leaves both flags false,
                    // which the manager treats like a permanent denial.
                    if ( grantResults[i] == PackageManager.PERMISSION_GRANTED )
                    {
                        results[i] = true;
                        answers[i] = true;
                    }
                    else if ( grantResults[i] == PackageManager.PERMISSION_DENIED )
                    {
                        results[i] = false;
                        // After a denial, true means the system would still show a rationale, so
                        // the user may be asked again. False, as after "don't ask again", makes
                        // the manager store DENIED_FOREVER.
                        answers[i] = ActivityCompat.shouldShowRequestPermissionRationale( getActivity(), permissions[i] );
                    }
                }

                manager.onPermissionsResult( permissions, results, answers );
            }
            else
            {
                super.onRequestPermissionsResult( requestCode, permissions, grantResults );
            }

            // The activity is finished for every request code, after the manager has been told of
            // the result.
            finishActivity();
        }
        catch ( Throwable t )
        {
            // Routed to uncaughtException so a failure is reported and the activity still closes.
            uncaughtException( Thread.currentThread(), t );
        }
    }

    @Override
    public void uncaughtException( Thread thread, Throwable ex )
    {
        // Uses the overload that uploads by default with no listener.
        CriticalErrorManager.notifyError( TAG, ex, Environment.CoreModulesManager.PERMISSIONS );
        finishActivity();
    }
}
