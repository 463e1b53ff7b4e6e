/*
 * Shows a splash layout and then, after a short delay, opens a destination activity and finishes.
 * When the launching intent carries no destination class, it targets HomeActivity in the app's own
 * package. When it does carry one, the camera splash is shown and both storage and camera
 * permission must be held before moving on. The permission callback calls goCamera again once both
 * are granted.
 */
package com.velsavex.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavex.corephoto.support.PermissionUtils;

public class SplashScreen extends AppCompatActivity {

	protected static final String TAG = "SplashScreen";

	public static final String INTENT_DEST_CLASS = "SplashScreen";

    private Class<?> destClass;

    /**
     * Moves on only when both permissions are held; otherwise it asks for them, and the flow
     * resumes in onRequestPermissionsResult.
     */
    protected void goCamera(){
        if (PermissionUtils.hasStoragePermission(this) && PermissionUtils.hasCameraPermission(this)) {
            goNext();
        } else {
            PermissionUtils.requestCameraPermissions(this, true);
        }
    }

    protected void goNext(){
        // 延时打开下一个界面
        Handler handler = new Handler();
        // The 100 ms delay keeps the splash layout on screen briefly before this activity
        // finishes.
        handler.postDelayed(() -> {
            Intent intent = getIntent();
            if(intent != null){
                String action = intent.getAction();
                // A launcher start gets a fresh intent; any other intent keeps its extras and is
                // retargeted with FORWARD_RESULT, so the destination replies to this activity's
                // caller. setFlags replaces any flags it already had.
                if(Intent.ACTION_MAIN.equals(action)){
                    intent = new Intent(SplashScreen.this, destClass);
                }else{
                    intent.setClass(SplashScreen.this, destClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                }

            }else{
                intent = new Intent(SplashScreen.this, destClass);
            }
            // 启动Activity
            startActivity(intent);
            // 关闭当前Activity
            finish();
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String homeClassName = getPackageName() + ".HomeActivity";
        try {
            // The extra is read back as a Class, which is Serializable; when it is absent the
            // result is null and the home route is taken.
            destClass = (Class<?>) getIntent().getSerializableExtra(INTENT_DEST_CLASS);
            if(destClass == null){
                setContentView(R.layout.splash_home);
                destClass = Class.forName(homeClassName);
                goNext();
            }else{
                setContentView(R.layout.splash_camera);
                goCamera();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permissions again instead of reading grantResults, so nothing happens while
        // either one is still denied.
        if (PermissionUtils.hasStoragePermission(this)) {
            if(PermissionUtils.hasCameraPermission(this))
                goCamera();
        }
    }
}
