/*
 * Activity for the settings form, which edits target counts, target speeds and two per-level time
 * values. Save parses the form into the fields, writes them to the myPrefs SharedPreferences file
 * with commit, and then opens start. A parse failure shows a toast and stays on this screen.
 * Cancel resets the fields to their declared defaults and opens start without writing anything.
 * The enemy count and speed fields are neither read from the form nor stored.
 */
package com.example.rainbowdash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class setting extends AppCompatActivity {

    private Button saveBtn, cancelBtn;

    //số lượng targetlv1
    private int numberTargetlv1 = 6;

    //số lượng targetlv2_1
    private int numberTargetlv21 = 4;

    //số lượng targetlv2_2
    private int numberTargetlv22 = 2;

    //số lượng targetlv2_3
    private int numberTargetlv23 = 2;

    //số lượng enermylv1
    private int numberEnermylv1 = 3;

    //số lượng enermylv21
    private int numberEnermylv21 = 5;

    //vận tốc target lv1
    private int vTargetlv1 = 2;

    //vận tốc target lv2 1
    private int vTargetlv21 = 2;

    //vận tốc target lv2 2
    private int vTargetlv22 = 3;

    //vận tốc target lv2 3
    private int vTargetlv23 = 3;

    //vận tốc enermy lv1
    private int vEnermylv1 = 3;

    //vận tốc enermy lv2_1
    private int vEnermylv21 = 4;

    /**
     * These are the defaults that revertData restores; initial overwrites them from the two time
     * fields.
     */
    private int timelv1=5000;
    private int timelv2=10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        saveFunction();
        cancelFunction();

    }

    //lưu lại dữ liệu ở các EditText và chuyển về màn hình start
    public void saveFunction() {
        saveBtn = (Button) findViewById(R.id.saveid);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ghi data vào SharedPreferences
                Intent intent = new Intent(setting.this, start.class);
                // initial() saves with commit(), which completes before startActivity, so the next
                // screen reads the new values. A field that is not a number keeps this screen open.
                try {
                    initial(intent);
                    startActivity(intent);
                } catch (NumberFormatException ex) {
                    Toast.makeText(setting.this, R.string.invalid_number, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * This resets each field to the same value as its declaration. Nothing is written to
     * SharedPreferences, so values from an earlier save stay stored.
     */
    public void revertData() {
        numberTargetlv1 = 6;
        numberTargetlv21 = 4;
        numberTargetlv22 = 2;
        numberTargetlv23 = 2;
        numberEnermylv1 = 3;
        numberEnermylv21 = 5;
        vTargetlv1 = 2;
        vTargetlv21 = 2;
        vTargetlv22 = 3;
        vTargetlv23 = 3;
        vEnermylv1 = 3;
        vEnermylv21 = 4;
        timelv1=5000;
        timelv2=10000;

    }

    /**
     * Parses ten EditTexts in order, then writes those ten values plus a fixed order_id.
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text or a value beyond
     * int range. If, say, the third field is blank, the first two fields are already updated but
     * nothing is stored, because the editor is created only after every parse succeeds. Negative
     * input such as -3 parses and is stored.
     */
    public void initial(Intent intent) {

        EditText eNumbertargetlv1 = (EditText) findViewById(R.id.numbertargetlv1);
        numberTargetlv1 = Integer.parseInt(eNumbertargetlv1.getText().toString());
        EditText eNumbertargetlv21 = (EditText) findViewById(R.id.numbertargetlv21);
        numberTargetlv21 = Integer.parseInt(eNumbertargetlv21.getText().toString());
        EditText eNumbertargetlv22 = (EditText) findViewById(R.id.numbertargetlv22);
        numberTargetlv22 = Integer.parseInt(eNumbertargetlv22.getText().toString());
        EditText eNumbertargetlv23 = (EditText) findViewById(R.id.numbertargetlv23);
        numberTargetlv23 = Integer.parseInt(eNumbertargetlv23.getText().toString());
        EditText eVtargetlv1 = (EditText) findViewById(R.id.velocitytargetlv1);
        vTargetlv1 = Integer.parseInt(eVtargetlv1.getText().toString());
        EditText eVtargetlv21 = (EditText) findViewById(R.id.velocitytargetlv21);
        vTargetlv21 = Integer.parseInt(eVtargetlv21.getText().toString());
        EditText eVtargetlv22 = (EditText) findViewById(R.id.velocitytargetlv22);
        vTargetlv22 = Integer.parseInt(eVtargetlv22.getText().toString());
        EditText eVtargetlv23 = (EditText) findViewById(R.id.velocitytargetlv23);
        vTargetlv23 = Integer.parseInt(eVtargetlv23.getText().toString());
        EditText eTimelv1=(EditText)findViewById(R.id.timelv1);
        timelv1= Integer.parseInt(eTimelv1.getText().toString());
        EditText eTimelv2 =(EditText)findViewById(R.id.timelv2);
        timelv2= Integer.parseInt(eTimelv2.getText().toString());


        // Any reader must open this same file name and use these exact key strings to see the
        // saved values.
        SharedPreferences myPrefs = getSharedPreferences("myPrefs",
                MODE_PRIVATE);


        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("order_id", "5");
        prefsEditor.putInt("NUMBERTARGETLV1", numberTargetlv1);
        prefsEditor.putInt("NUMBERTARGETLV21", numberTargetlv21);
        prefsEditor.putInt("NUMBERTARGETLV22", numberTargetlv22);
        prefsEditor.putInt("NUMBERTARGETLV23", numberTargetlv23);
        prefsEditor.putInt("VTARGETLV1", vTargetlv1);
        prefsEditor.putInt("VTARGETLV21", vTargetlv21);
        prefsEditor.putInt("VTARGETLV22", vTargetlv22);
        prefsEditor.putInt("VTARGETLV23", vTargetlv23);
        prefsEditor.putInt("TIMEVL1",timelv1);
        prefsEditor.putInt("TIMEVL2",timelv2);
        prefsEditor.commit();

    }

    public void cancelFunction() {
        cancelBtn = (Button) findViewById(R.id.cancelid);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revertData();
                Intent intent = new Intent(setting.this, start.class);

                // start is launched without finish(), so this screen stays in the back stack
                // beneath the menu.
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the Back key-down; all other events go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }
}
