/*
 * Runs a timed addition quiz. onCreate binds the views and hides the game controls. goButton shows
 * them, resets the score, starts or restarts a 30-second countdown and calls play. play shows a
 * sum and spreads its answer among three random numbers on four shuffled buttons. checkAnswer
 * counts every tap and each correct one, shows "score/total" and asks the next question. When time
 * runs out the controls hide again and button4 offers "play again".
 */
package com.example.braintrainer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    TextView textView, textView2, textView3;
    Button button, button1, button2, button3, button4;
    GridLayout gridLayout;
    int ans;
    /**
     * Set true once the timer object exists, so later goButton calls reuse that timer instead of
     * creating another.
     */
    Boolean countDownIsActive = false;
    int score = 0;
    int totalscore  = 0;
    CountDownTimer countDownTimer;

    public void goButton(View view) {
        button4.setVisibility(view.INVISIBLE);
        button3.setVisibility(view.VISIBLE);
        button2.setVisibility(view.VISIBLE);
        button1.setVisibility(view.VISIBLE);
        button.setVisibility(view.VISIBLE);
        textView3.setVisibility(view.VISIBLE);
        textView2.setVisibility(view.VISIBLE);
        textView.setVisibility(view.VISIBLE);
        textView2.setText("0/0");
        score = 0;
        totalscore = 0;
        // On replay, start() runs the same timer again from the full 30 seconds.
        if(countDownIsActive){
            countDownTimer.start();
        }else{

            // 30000 ms in total, ticking every 1000 ms; onTick shows whole seconds left, e.g.
            // 29999 ms shows as 29.
            countDownTimer =  new CountDownTimer(30000, 1000) {


                public void onTick(long millisUntilFinished) {
                    textView3.setText(String.valueOf(millisUntilFinished/1000));

                }

                // Hides the game controls and brings back button4, whose click calls goButton
                // again.
                public void onFinish() {

                    Log.i("time", "over");
                    button4.setVisibility(view.VISIBLE);
                    button4.setText("play again");
                    textView3.setVisibility(view.INVISIBLE);
                    textView2.setVisibility(view.INVISIBLE);
                    textView.setVisibility(view.INVISIBLE);
                    button3.setVisibility(view.INVISIBLE);
                    button2.setVisibility(view.INVISIBLE);
                    button1.setVisibility(view.INVISIBLE);
                    button.setVisibility(view.INVISIBLE);

                }
            }.start();
            countDownIsActive =true;
        }

        play();
    }


    public int generateQuestionAndAnswer(){
        // a is in 11..92 and b in 21..87, so the returned sum lies in 32..179.
        int a = random(11,92);
        int b = random(21,87);
        textView.setText(String.valueOf(a)+"+"+String.valueOf(b));
        return a+b;
    }

    public int random(int min, int max){
        Random random=new Random();
        // nextInt(max-min+1) gives 0..max-min, so the result includes both ends; e.g.
        // random(11,92) yields 11 to 92.
        return random.nextInt(max-min+1)+min;
    }

    public void checkAnswer(View view) {

        Button button = (Button) view;
        // Each option button's tag must be an integer string, or parseInt throws; the button text
        // was set by play, so it parses.
        int tag = Integer.parseInt(button.getTag().toString());
        int buttonInt = Integer.parseInt(button.getText().toString());
        Log.i(Integer.toString(ans), button.getText().toString() );
        // Every tap counts toward the total, correct or not.
        totalscore++;
        // A tap scores only when its tag is 0 to 3 and the button's number equals ans.
        if (tag==0  && buttonInt ==ans){
            score++;
        } else if(tag==1  && buttonInt ==ans){
            score++;
        } else if(tag==2  && buttonInt ==ans){
            score++;
        } else if(tag==3  && buttonInt ==ans) {
            score++;
        }
        textView2.setText(Integer.toString(score)+"/"+Integer.toString(totalscore));

        // Each answer moves straight on to a new question until the timer ends.
        play();

    }

    public void play(){
        ans = generateQuestionAndAnswer();

        // The three other options come from fixed ranges that don't depend on ans; shuffling puts
        // the correct value on a random button.
        ArrayList<String> option = new ArrayList<>();
        option.add(String.valueOf(random(34,79)));
        option.add(String.valueOf(random(11,92)));
        option.add(String.valueOf(random(11,98)));
        option.add(String.valueOf(ans));
        Collections.shuffle(option);
        button.setText(option.get(0));
        button1.setText(option.get(1));
        button2.setText(option.get(2));
        button3.setText(option.get(3));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be found after the layout is inflated here.
        setContentView(R.layout.activity_main);

        textView3 = findViewById(R.id.textView3);
        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);

        button = findViewById(R.id.button);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        // All game controls start hidden, leaving only button4 to begin the game.
        textView3.setVisibility(View.INVISIBLE);
        textView2.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        button3.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button1.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if the game never started; cancelling stops ticks from updating views
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
