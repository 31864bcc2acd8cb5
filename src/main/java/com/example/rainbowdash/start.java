/*
 * Activity for the main menu. Play opens the ball game and the settings button opens setting, and
 * both leave the menu in the back stack. Quit relaunches start as the root of a cleared task with
 * a true "close" extra. onCreate checks that extra and finishes, and the pause and result screens
 * use the same mechanism to end the app.
 */
package com.example.rainbowdash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class start extends AppCompatActivity  {
    private Button playbtn,settingBtn,quitbtn,howToPlay;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Intent intent = getIntent();
        // finish() does not return early, so the buttons below are still wired up. The activity
        // just ends after onCreate completes.
        if (intent.getBooleanExtra("close", false)) {
            finish();
        }
        startGame();
        settingFunction();

        quit();

    }

    //tạo button để bắt đầu game
    public void startGame() {
        playbtn = (Button) findViewById(R.id.playbtn);
        playbtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(start.this.getApplicationContext(),
                        ball.class);

                // The menu is not finished here, so it stays beneath the game in the back stack.
                startActivity(intent);
            }
        });


    }

	public void settingFunction(){
        settingBtn = (Button) findViewById(R.id.settingBtn);
        settingBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(start.this.getApplicationContext(),
                        setting.class);

                startActivity(intent);
            }
        });
    }

    //thoát khỏi ứng dụng
    public void quit(){
        quitbtn=(Button) findViewById(R.id.quitgamestart);

        quitbtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(start.this.getApplicationContext(),
                        start.class);
                // The new start instance becomes the only activity in a cleared task. Because the
                // close extra is set, it finishes at once, which leaves no screens open.
                Intent mainIntent = IntentCompat.makeRestartActivityTask(intent.getComponent());

                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                mainIntent.putExtra("close", true);

                startActivity(mainIntent);

                finish();
            }
        });
    }


}
