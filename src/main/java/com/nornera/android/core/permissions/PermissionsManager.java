package com.nornera.android.core.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.Environment;
import com.nornera.android.core.data.local.SharedPreferencesManager;
import com.nornera.android.core.log.CriticalErrorManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.ThreadPool;
import com.nornera.android.core.util.Validator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serializes permission requests. Only the request at the head of pendingRequests is active, and
 * the others wait in FIFO order until completeRequest.
 */
public final class PermissionsManager
{

    /**
     * Stores one PermissionState int per permission name.
     */
    private static final String SHARED_PREFERENCES_ENTRY = "com.nornera.android.core.permissions" +
            ".PermissionsManager";
    private static PermissionsManager instance;
    private final String TAG = Logger.makeTag( PermissionsManager.class );
    // Holds the pending requests to be processed
    private ArrayDeque<PendingRequest> pendingRequests;
    // True if we are processing the requests
    private boolean processing;

    private PermissionsManager()
    {
        this.pendingRequests = new ArrayDeque<>();
        this.processing = false;
    }

    /**
     * Retrieves the instance of the PermissionsManager singleton
     *
     * @return Instance of permissions manager
     */
    public static synchronized PermissionsManager getInstance()
    {
        if ( instance == null )
        {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Returns true if the given permission has been denied by the user and the user selected not to be asked again.
     *
     * @param context
     * @param permission
     * @return True if the user has denied this permission forever.
     */
    public static boolean permissionDeniedForever( Context context, String permission )
    {
        // Reads only the stored state. It does not ask the system for the current grant.
        return loadPermissionState( context, permission ) == PermissionState.DENIED_FOREVER.getValue();
    }


    /**
     * Method to check whether a specified permission is enabled or not.
     *
     * @param permission
     * @return true if the permission is enabled, false otherwise.
     */
    public boolean isPermissionEnabled( Context context, String permission )
    {
        return ContextCompat.checkSelfPermission( context, permission ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Method to request multiple permissions at the same time.
     *
     * @param context
     * @param permissions       Permissions to be requested. Must be valid permissions according
     *                          to {@link android.Manifest.permission}.
     * @param showRationale Whether or not the permissions that are not enabled may be requested from the user.
     * @param listener          Listener to act on the result.
     */
    public void requestPermissions( final Context context, final String[] permissions,
                                    final boolean showRationale, final PermissionsListener listener )
    {
        ThreadPool.executeInMain( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Bails out only when both checks fail, and the listener is then never called.
                    if ( !Validator.isValidSDKVersion() && !Environment.CoreModulesManager.PERMISSIONS.isValid() )
                    {
                        return;
                    }

                    // Set here because processNextRequest and onPermissionsResult read the context
                    // from AppContext, not from this argument.
                    AppContext.set( context );

                    PendingRequest request = new PendingRequest( permissions, listener, showRationale );
                    pendingRequests.add( request );
                    // While another request is in flight, this one waits in the queue until
                    // completeRequest starts it.
                    if ( !processing )
                    {
                        processNextRequest();
                    }
                }
                catch ( Throwable t )
                {
                    CriticalErrorManager.notifyError( TAG, t, Environment.CoreModulesManager.PERMISSIONS );
                }
            }
        } );
    }

    /**
     * Begin processing the next pending requests and launch the PermissionsFragment if necessary.
     * Stores the status for each requested permission.
     */
    private void processNextRequest()
    {
        if ( !Validator.isValidSDKVersion() && !Environment.CoreModulesManager.PERMISSIONS.isValid() )
        {
            return;
        }

        if ( !pendingRequests.isEmpty() )
        {
            // Peeked, not polled. The request stays at the head while the fragment is shown so
            // onPermissionsResult can find it, and completeRequest removes it.
            PendingRequest request = pendingRequests.peek();
            processing = true;

            List<String> toRequest = new ArrayList<>( request.permissions.length );
            Context context = AppContext.get();

            // Check the status of each requested permission
            for ( String permission : request.permissions )
            {
                int rawState = loadPermissionState( context, permission );
                if ( isPermissionEnabled( context, permission ) )
                {
                    // Syncs the stored state with an actual grant, writing only on change.
                    if ( rawState != PermissionState.GRANTED.getValue() )
                    {
                        savePermissionState( context, permission, PermissionState.GRANTED );
                    }
                    // Already granted, so not flagged as newly granted.
                    request.results.put( permission, new PermissionResult( true, false ) );
                }
                else
                {
                    // If the SDK doesn't support runtime permissions or the user denied this forever, their
                    // answer will be false and we don't request them
                    if ( isRuntimePermissionSupported() &&
                            rawState != PermissionState.DENIED_FOREVER.getValue() &&
                            request.showRationale )
                    {
                        toRequest.add( permission );
                    }

                    request.results.put( permission, new PermissionResult( false, false ) );
                }
            }

            // If we have no permissions to request, complete the request, otherwise ask the user
            if ( toRequest.isEmpty() )
            {
                // Completes synchronously, which recurses into the next queued request.
                completeRequest();
            }
            else
            {
                PermissionsFragment.launch( context, toRequest.toArray( new String[toRequest.size()] ) );
            }
        }
    }

    private static boolean isRuntimePermissionSupported()
    {
        // Runtime permissions exist from API 23 (M) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Process the request by calling the listener with the results. Also processes the next request, if any.
     */
    private void completeRequest()
    {
        // The listener is posted to main rather than called inline, so it runs after processing is
        // reset and the next request has started.
        final PendingRequest request = pendingRequests.poll();
        if ( request != null )
        {
            ThreadPool.postOnMain( new Runnable()
            {
                @Override
                public void run()
                {
                    request.listener.onPermissionRequestCompleted( request.results );
                }
            } );
        }

        // Cleared before processNextRequest so the next request is not blocked.
        processing = false;
        // Start processing the next request, if any
        processNextRequest();
    }

    /**
     * Process the permission fragment results and update the permission state, then completes the current request.
     *
     * @param permissions     Permissions that were requested
     * @param results         Results of the request
     * @param showRationale Indicates whether the user reject a permission far enough so that the request can be
     *                        shown again
     */
    void onPermissionsResult( String[] permissions, boolean[] results, boolean[] showRationale )
    {
        try
        {
            // The head is the request that launched the fragment. It is removed only in
            // completeRequest.
            PendingRequest request = pendingRequests.peek();
            Context context = AppContext.get();

            if ( request != null )
            {
                for ( int i = 0; i < permissions.length; i++ )
                {
                    // processNextRequest stored a result for every permission it passed to the
                    // fragment, so this lookup finds one for those names.
                    boolean previousResult = request.results.get( permissions[i] ).isAuthorized();
                    PermissionResult newResult;
                    // If the user granted this permission, we simply grant it
                    if ( results[i] )
                    {
                        savePermissionState( context, permissions[i], PermissionState.GRANTED );
                        // If first time, we notify that this results is new
                        newResult = new PermissionResult( true, !previousResult );
                        request.results.put( permissions[i], newResult );
                    }
                    // If the user denied and the system thinks we can show a rationale, we
                    // store it as a DENIED permission
                    else if ( showRationale[i] )
                    {
                        savePermissionState( context, permissions[i], PermissionState.DENIED );
                        newResult = new PermissionResult( false, previousResult );
                        request.results.put( permissions[i], newResult );
                    }
                    // If the user denied and we can't show a rationale or request permission, this is
                    // final
                    else
                    {
                        // Once stored as DENIED_FOREVER, the permission is not requested again.
                        // Only a grant seen by isPermissionEnabled moves it back to GRANTED.
                        savePermissionState( context, permissions[i], PermissionState.DENIED_FOREVER );
                        newResult = new PermissionResult( false, previousResult );
                        request.results.put( permissions[i], newResult );
                    }
                }
            }

            // Runs even with no pending request, which resets processing and polls nothing.
            completeRequest();
        }
        catch ( Throwable t )
        {
            CriticalErrorManager.notifyError( TAG, t, Environment.CoreModulesManager.PERMISSIONS );
        }
    }

    private static SharedPreferencesManager.Entry getPreferences( Context context )
    {
        return SharedPreferencesManager.getInstance( context ).getEntry( SHARED_PREFERENCES_ENTRY );
    }

    private static void savePermissionState( Context context, String permission, PermissionState state )
    {
        // commit writes synchronously, so the state is on disk before the next check.
        getPreferences( context ).put( permission, state.getValue() ).commit();
    }

    private static int loadPermissionState( Context context, String permission )
    {
        // A permission never stored reads as NOT_ASKED (-2).
        return getPreferences( context ).getInt( permission, PermissionState.NOT_ASKED.getValue() );
    }

    /**
     * The stored states for a permission:
     * NOT_ASKED -> the user hasn't denied nor granted this permission yet
     * DENIED_FOREVER -> the user denied this permission and "never ask again"
     * DENIED -> the user denied this permission but may be asked again
     * GRANTED -> the user granted this permission.
     */
    private enum PermissionState
    {
        /**
         * These ints are persisted, so changing them reinterprets states already saved.
         */
        NOT_ASKED( -2 ),
        DENIED_FOREVER( -1 ),
        DENIED( 0 ),
        GRANTED( 1 );

        private final Integer value;

        private PermissionState( int value )
        {
            this.value = value;
        }

        public Integer getValue()
        {
            return value;
        }

        @Override
        public String toString()
        {
            return this.value.toString();
        }
    }

    /**
     * Results are keyed by permission name, so duplicate names in one request share a single
     * entry.
     */
    private class PendingRequest
    {
        private PermissionsListener listener;
        private HashMap<String, PermissionResult> results;
        private String[] permissions;
        private boolean showRationale;

        PendingRequest( String[] permissions, PermissionsListener listener, boolean showRationale )
        {
            this.permissions = permissions;
            this.listener = listener;
            this.results = new HashMap<>();
            this.showRationale = showRationale;
        }
    }
}
