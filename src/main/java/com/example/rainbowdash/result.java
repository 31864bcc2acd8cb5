/*
 * Activity for the end-of-game screen, which shows a rank image chosen from the LEVEL int extra.
 * Try again launches a new ball activity and finishes this one. Quit clears the task down to a
 * start activity that closes itself. The Back key-down is consumed here, so the two buttons are
 * the intended exits.
 */
package com.example.rainbowdash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class result extends AppCompatActivity  {

    private Button tryagain,quit;
    private ImageView levelimg;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);


        quit();
        tryBtn();

        //lấy hình ảnh img cấp bậc từ file drawable dựa theo level nhận từ intent
        levelimg=(ImageView) findViewById(R.id.level);



        // LEVEL defaults to 1 when the extra is absent. A value outside 1 to 4 matches no branch,
        // so the image stays as the layout set it. For example, LEVEL 3 selects level3.
        int currenLevel=getIntent().getIntExtra("LEVEL",1);
        if(currenLevel==1){
            levelimg.setImageResource(R.drawable.level1);

        }
        else if(currenLevel==2){
            levelimg.setImageResource(R.drawable.level2);



        }
        else if(currenLevel==3){
            levelimg.setImageResource(R.drawable.level3);


        }
        else if(currenLevel==4){
            levelimg.setImageResource(R.drawable.level4);


        }
    }

    public void tryBtn(){

        tryagain=(Button) findViewById(R.id.tryAgainBtn);

        tryagain.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(result.this.getApplicationContext(),
                        ball.class);

                startActivity(intent);

                // Finishing after the launch removes the result screen from the back stack, so the
                // new game does not sit on top of it.
                finish();
            }
        });

    }
    public void quit(){
        quit=(Button) findViewById(R.id.quitgame);

        quit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(result.this.getApplicationContext(),
                        start.class);
                Intent mainIntent = IntentCompat.makeRestartActivityTask(intent.getComponent());

                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                mainIntent.putExtra("close", true);

                startActivity(mainIntent);

                finish();
            }
        });
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Back key-down is consumed; its key-up and every other key go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }
}
