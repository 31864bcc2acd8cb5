/*
 * Activity for the pause screen, which has resume and quit buttons. Resume finishes this screen
 * and goes back to the activity below it. Quit relaunches the start menu as the root of a cleared
 * task, with a "close" extra that makes start finish itself. A GoogleApiClient built in onCreate
 * is connected in onStart and disconnected in onStop, and it brackets an app-indexing view action.
 */
package com.example.rainbowdash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class pauseResume extends AppCompatActivity {
    private Button quit,restart;

    /**
     * The client is built in onCreate, connected in onStart and disconnected in onStop, so it is
     * live only while the screen is visible; the AppIndex start and end calls depend on that
     * pairing.
     */
    private GoogleApiClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause_resume);

        Button resume = (Button)findViewById(R.id.resume);
        // This must run after setContentView, because quit() looks up its button in the inflated
        // layout.
        quit();

        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

                // Finishing removes this screen, which reveals whichever activity is still below
                // it in the back stack.
                finish();



            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    //lấy lastactivity trong file shareprefer
    private String getLastActivity(){

        SharedPreferences sp = this.getSharedPreferences("APP_SHARED_PREF", MODE_PRIVATE);

        return sp.getString("lastactivity", "");

    }


    public void quit(){
        quit=(Button) findViewById(R.id.quitgame);

        quit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(pauseResume.this.getApplicationContext(),
                        start.class);
                // makeRestartActivityTask clears the current task and makes start its root. The
                // close extra then makes that start instance finish, which ends the app instead of
                // showing the menu.
                Intent mainIntent = IntentCompat.makeRestartActivityTask(intent.getComponent());

                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                mainIntent.putExtra("close", true);

                startActivity(mainIntent);

                finish();
            }
        });
    }

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("pauseResume Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }
    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }


}
