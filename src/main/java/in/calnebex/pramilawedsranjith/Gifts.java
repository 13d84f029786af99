/*
 * Gift screen offering two ways to give: a cash gift through the Razorpay checkout, or opening the
 * gift list URL from the Shaadi passed in by Dashbaord. sendCash checks the typed amount and opens
 * checkout. Razorpay then calls onPaymentSuccess or onPaymentError on this activity, which acts as
 * its PaymentResultListener. On success, a message carrying the transaction id is posted to the
 * misc service in the background, and a dialog leads back to Dashbaord.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.calnebex.pramilawedsranjith.Response.ResponseMessage;
import in.calnebex.pramilawedsranjith.body.BodyMessage;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Shaadi;
import in.calnebex.pramilawedsranjith.services.MiscService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gifts extends AppCompatActivity implements PaymentResultListener {

    public static final String TAG = Gifts.class.getSimpleName();

    /**
     * Option keys and the currency value put into the JSON handed to Checkout.open.
     */
    public static final String RAZORPAY_NAME = "name";
    public static final String RAZORPAY_DESC = "description";
    public static final String RAZORPAY_CURRENCY = "currency";
    public static final String RAZORPAY_INR = "INR";
    public static final String RAZORPAY_AMOUNT = "amount";

    EditText money;
    LinearLayout amazon;
    /**
     * Parcelable extra from Dashbaord; it is null when that screen had not fetched the Shaadi
     * record.
     */
    Shaadi shaadi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts);

        Utils.initializeCommonBackButton(this);
        this.shaadi = getIntent().getParcelableExtra("shaadi");

        this.money = this.findViewById(R.id.editText_Amount);

    }

    public void sendCash(View view){

        String amountText = this.money.getText().toString();

        // Accepts only one to five digits. Empty text, signs, decimals, spaces and six or more
        // digits are rejected before parsing, so parseInt cannot throw and the value is at most
        // 99999.
        if(     amountText.equalsIgnoreCase("") ||
                !amountText.matches("[0-9]+") ||
                amountText.length() > 5 ){
            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.gifts_invalid_amount_error), getString(R.string.gifts_invalid_amount_error_text), getString(R.string.error_button_cancel));
        } else {

            int finalAmount = Integer.parseInt(amountText);
            // Catches all-zero inputs such as 0 or 00000, which pass the digit check.
            if(finalAmount < 1){
                Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.gifts_invalid_amount_error), getString(R.string.gifts_invalid_amount_error_text), getString(R.string.error_button_cancel));
            } else {
                Checkout checkout = new Checkout();
                checkout.setImage(R.mipmap.ic_launcher);
                try{
                    JSONObject options = new JSONObject();
                    // Name and description both use the first and last names that Utils returns
                    // for the current user.
                    options.put(RAZORPAY_NAME, Utils.getUserFirstName() + " " + Utils.getUserLastName() );
                    options.put(RAZORPAY_DESC, "From : " + Utils.getUserFirstName() + " " + Utils.getUserLastName() );
                    options.put(RAZORPAY_CURRENCY, RAZORPAY_INR);
                    // Razorpay takes the amount in paise, so 250 rupees becomes 25000. The
                    // five-digit limit keeps the product at most 9999900, well inside int range.
                    options.put(RAZORPAY_AMOUNT, finalAmount * 100);
                    checkout.open(this, options);
                } catch(Exception ex){
                    Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.generic_exception_header), getString(R.string.generic_exception_text), getString(R.string.error_button_cancel));
                }

            }
        }

    }

    public void buyGift(View view){
        // Without the Shaadi record there is no list URL, so a network error dialog is shown
        // instead.
        if(this.shaadi == null){

            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.network_exception_header), getString(R.string.network_exception_text), getString(R.string.error_button_cancel));

        } else {

            String url = this.shaadi.getAmazonListURL();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }
    }

    @Override
    public void onPaymentSuccess(final String razorpayTransactionID) {

        // The transaction id is appended to a fixed string resource and sent under the razorpay
        // label.
        BodyMessage bodyMessage = new BodyMessage("razorpay", getString(R.string.razorpay_payment_successful_transaction_message) + razorpayTransactionID);
        MiscService messageService = Utils.getRestAPIService(this, MiscService.class);
        Call<ResponseMessage> responseMessageCall = messageService.sendMessage(bodyMessage);
        // The result is only logged; the success dialog below is shown whether or not this message
        // reaches the server.
        responseMessageCall.enqueue(new Callback<ResponseMessage>() {
            @Override
            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                Log.i(TAG, "Message Sent Successfully after payment : " + razorpayTransactionID);
            }

            @Override
            public void onFailure(Call<ResponseMessage> call, Throwable t) {
                Log.e(TAG, "Failure in sending message after payment : " + razorpayTransactionID);
            }
        });

        // Passes Dashbaord.class to the alert as its target screen.
        Utils.createCustomAlert(this, getLayoutInflater(), getString(R.string.razorpay_payment_successful), getString(R.string.razorpay_payment_successful_message), getString(R.string.razorpay_payment_successful_button_text), Dashbaord.class);

    }

    @Override
    public void onPaymentError(int code, String description) {

        // Network errors, invalid options and cancellations each get an alert, the last two
        // showing Razorpay's description text; any other code shows no dialog.
        switch(code){
            case Checkout.NETWORK_ERROR:
                Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.razorpay_error_network), getString(R.string.razorpay_error_network_message), getString(R.string.razorpay_error_button_text));
                break;
            case Checkout.INVALID_OPTIONS:
                Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.razorpay_error_invalid_option), description, getString(R.string.razorpay_error_button_text));
                break;
            case Checkout.PAYMENT_CANCELED:
                Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.razorpay_error_cancelled), description, getString(R.string.razorpay_error_button_text));
                break;
            default:
        }
    }

}
