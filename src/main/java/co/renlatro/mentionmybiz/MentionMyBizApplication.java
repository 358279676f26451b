/*
 * Process-wide setup run when the app process starts: initialises the Facebook SDK, Crashlytics
 * through Fabric and Branch, then turns guest mode off when the process is new. It also keeps the
 * current location as a string in memory, shared by any code holding the Application object and
 * lost when the process ends.
 */
package co.renlatro.mentionmybiz;

import android.app.Application;

import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

public class MentionMyBizApplication extends Application {

    private String currentLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        currentLocation = null;

        //initialize facebook sdk
        FacebookSdk.sdkInitialize(this);

        //crashlytics
        Fabric.with(this, new Crashlytics());

        //branch sdk initialization
        initBranchIO();

        //check for the application process
        checkForAppProcess();
    }

    public void saveCurrentLocation(String location){
        this.currentLocation = location;
    }

    public String getCurrentLocation(){
        return currentLocation;
    }

    private void initBranchIO(){
        Branch.getAutoInstance(this);
    }

    /**
     * The previous pid is read before the current one is stored over it; if they differ, e.g.
     * stored 1234 and now 5678, the process is new and guest mode is switched off.
     */
    private void checkForAppProcess(){
        int oldProcId = SharedPreferencesUtils.getPreviousProcessId(this);
        int procId    = android.os.Process.myPid();

        SharedPreferencesUtils.setProcessId(this, procId);

        if(oldProcId != procId) {
            SharedPreferencesUtils.setUserInGuestMode(this, false);
        }
    }
}
