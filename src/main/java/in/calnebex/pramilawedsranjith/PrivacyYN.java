/*
 * Gates registration behind a privacy question. onCreate fetches the questions for this wedding's
 * identifier, shows the first one and keeps its answer. verifyAnswer compares the typed answer
 * with the kept one and opens Registration on a match. The question, label and answer field stay
 * hidden until the load succeeds.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.Response.ResponseQuestions;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.PrivacyQuestion;
import in.calnebex.pramilawedsranjith.services.ShaadiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyYN extends AppCompatActivity {

    TextView label,question;
    ProgressBar progress;
    EditText answer;
    Button verify;
    /**
     * Stays null until the questions load successfully; verifyAnswer uses null to detect that no
     * question is available.
     */
    String answerToQuestion;
    Context thisContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_yn);
        thisContext = this;
        label = findViewById(R.id.textView_PrivacyYNLabel);
        question = findViewById(R.id.textView_PrivacyLabel);
        answer = findViewById(R.id.editText_Answer);
        verify = findViewById(R.id.button_Verify);
        progress = findViewById(R.id.progressBar_PrivacyYN);

        RestAPIClient client = RestAPIClient.getClient(this);
        ShaadiService shaadiService = client.buildService(ShaadiService.class);
        Call<ResponseQuestions> call = shaadiService.getPrivacyQuestions(getString(R.string.shaadiIdentifier));
        // The question views are hidden while the request runs and come back only in the success
        // branch.
        progress.setVisibility(View.VISIBLE);
        hideUIElements();
        call.enqueue(new Callback<ResponseQuestions>() {
            @Override
            public void onResponse(Call<ResponseQuestions> call, Response<ResponseQuestions> response) {
                // The spinner is hidden in both the success and failure paths.
                progress.setVisibility(View.INVISIBLE);
                if(response.code()!=Constants._ERROR_CODE_SUCCESSFUL){
                    Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                }else{
                    // Only the first entry in the returned list is shown and used for checking.
                    List<PrivacyQuestion> allData = response.body().getData();
                    question.setText(allData.get(0).getQuestion());
                    answerToQuestion = allData.get(0).getAnswer();
                    showUIElements();
                }

            }

            @Override
            public void onFailure(Call<ResponseQuestions> call, Throwable t) {
                progress.setVisibility(View.INVISIBLE);
                RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
            }
        });

    }

    public void verifyAnswer(View view) {
        // Null here means the load failed or returned an error code. The verify button stays
        // visible because hideUIElements leaves it alone, so this case can still be reached.
        if(answerToQuestion == null){
            Utils.createCancelCustomAlert(this,getLayoutInflater(),getString(R.string.error_priyacyYN_header),getString(R.string.error_priyacyYN_no_internet),getString(R.string.error_button_ok));
        }else{
            // The comparison ignores case but does not trim, so "yes" matches "Yes" while "yes "
            // does not.
            if(answer.getText().toString().equalsIgnoreCase(answerToQuestion)) {
                startActivity(new Intent(getApplicationContext(),Registration.class));
                // Clears this activity and those below it in the task, so pressing back from
                // Registration does not return to the question.
                finishAffinity();
            }else{
                Utils.createCancelCustomAlert(this,getLayoutInflater(),getString(R.string.error_priyacyYN_header),getString(R.string.error_priyacyYN_message),getString(R.string.error_button_ok));
            }

        }
    }
    /**
     * Toggles only the question, label and answer field; the verify button is not affected.
     */
    void hideUIElements(){
        question.setVisibility(View.INVISIBLE);
        label.setVisibility(View.INVISIBLE);
        answer.setVisibility(View.INVISIBLE);
    }
    void showUIElements(){
        question.setVisibility(View.VISIBLE);
        label.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
    }
}
