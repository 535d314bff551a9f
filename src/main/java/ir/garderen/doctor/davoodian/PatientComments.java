/*
 * Shows a screen, built on a sliding-up panel layout, that lists locally stored patient comments
 * and lets the user post a new comment to a web API. onCreate links the panel's slide callback to
 * setActionBarTranslation. It also reads the API URL, app id and device id into fields that the
 * send button's click handler later uses, and fills the list from PCommentsDataSource. On send,
 * the typed values go as parameters of a POST through RestClient, but only when the device is
 * online. Whether the action bar was hidden is saved in onSaveInstanceState and applied again at
 * the end of onCreate.
 */
package ir.garderen.doctor.davoodian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.view.animation.AnimatorProxy;

public class PatientComments extends Activity
{
    /**
     * Bundle key under which onSaveInstanceState stores whether the action bar was hidden, so
     * onCreate can hide it again after recreation.
     */
    public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

    private String AppID = "";
    private String DeviceId;
    private String ApiUrl = "";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
try {
    // Window features must be requested before setContentView. Overlay mode lets the action bar
    // sit above the content, so moving it with setActionBarTranslation does not resize the layout.
    getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

    setContentView(R.layout.patient_comments);
    final SlidingUpPanelLayout layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
    layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
        @Override public void onPanelSlide(View panel, float slideOffset) {
            // The panel's parallax offset is used directly as the action bar's vertical shift;
            // negative values move the bar upward.
            setActionBarTranslation(layout.getCurrentParalaxOffset());
        }

        @Override public void onPanelExpanded(View panel) {
        }

        @Override public void onPanelCollapsed(View panel) {
        }

        @Override public void onPanelAnchored(View panel) {
        }
    });

    // Loaded once here; the send button's click handler reads these fields each time it posts.
    ApiUrl = getApplicationContext().getResources().getString(R.string.PatientComments_ApiUrl);
    AppID = getApplicationContext().getResources().getString(R.string.App_ID);
    DeviceId = MyGlobalProperties.getInstance().GetDeviceIMEI(getApplicationContext());

    ListView lstvwPatientComments = (ListView) findViewById(R.id.lstvwPatientComments);
    PCommentsDataSource pComments = new PCommentsDataSource(getApplicationContext());
    // The list is built once, from every comment the local data source returns at creation time.
    PatientCommentsListViewAdapter adapter = new PatientCommentsListViewAdapter(PatientComments.this, pComments.getAllPComments());
    lstvwPatientComments.setAdapter(adapter);

    TextView txtvwSendComments = (TextView) findViewById(R.id.txtvwSendComments);
    txtvwSendComments.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
    txtvwSendComments.setTextSize(14);

    TextView txtvwComments = (TextView) findViewById(R.id.txtvwComments);
    txtvwComments.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
    txtvwComments.setTextSize(14);

    final EditText editNameFamily = (EditText) findViewById(R.id.editNameFamily);
    editNameFamily.setHint(Html.fromHtml("<i>\u0646\u0627\u0645 \u0648 \u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc</i>"));
    editNameFamily.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
    editNameFamily.setTextSize(14);

    final EditText editAge = (EditText) findViewById(R.id.editAge);
    editAge.setHint(Html.fromHtml("<i>\u0627\u06cc\u0645\u06cc\u0644</i>"));
    editAge.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
    editAge.setTextSize(14);

    final EditText editComments = (EditText) findViewById(R.id.editComments);
    editComments.setHint(Html.fromHtml("<i>\u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f.</i>"));
    editComments.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
    editComments.setTextSize(14);

    Button btnPatientCommentsSend = (Button) findViewById(R.id.btnPatientCommentsSend);
    btnPatientCommentsSend.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
    btnPatientCommentsSend.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            A2ZToast a2zToast = new A2ZToast(getApplicationContext());
            // When offline, a failure toast is shown and no request is built.
            if (!MyGlobalProperties.getInstance().isOnline(getApplicationContext())) {
                a2zToast.ShowNOK(getResources().getString(R.string.No_Internet));
            } else {

                RestClient client = new RestClient(arg0.getContext(),
                        "PComments-Add", ApiUrl, null,0);

                client.AddParam("PComments_AppID_FK", AppID);

                // An empty field is sent as "-", so no parameter goes out blank; for example,
                // leaving the second field empty sends "-" for PComments_Age.
                client.AddParam("PComments_NameFamily", editNameFamily.getText().length() == 0 ? "-" : editNameFamily.getText().toString());
                client.AddParam("PComments_Age", editAge.getText().length() == 0 ? "-" : editAge.getText().toString());
                client.AddParam("PComments_Comments", editComments.getText().length() == 0 ? "-" : editComments.getText().toString());
                client.AddParam("PComments_IMEI", DeviceId.length() == 0 ? "-" : DeviceId);
                client.AddHeader("Content-type", "application/json");

                try {
                    // The method must be set before execute runs. Any exception thrown by execute
                    // is only logged.
                    client.requestMethod = RestClient.RequestMethod.POST;
                    client.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });
    // Moves focus to the root view so that it does not start on one of the input fields.
    findViewById(R.id.page5root).requestFocus();
}
catch(Exception e)
{
    // Any failure during setup is logged and the activity stays open with whatever was already set
    // up; the action-bar restore below still runs.
    e.printStackTrace();
}
        boolean actionBarHidden = false;
        if (savedInstanceState != null)
        {
            // Defaults to false when the key is absent, so the bar stays visible.
            actionBarHidden = savedInstanceState.getBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, false);
        }
        if (actionBarHidden)
        {
            getActionBar().hide();
        }
    }

    @Override public void onBackPressed()
    {
        // overridePendingTransition is called after finish so that the custom animation applies to
        // leaving this screen.
        finish();
        overridePendingTransition(R.animator.rotate3d_in_right, R.animator.rotate3d_out_left);
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the inverse of isShowing, which matches the "hidden" meaning of the key.
        outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, !getActionBar().isShowing());
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.demo, menu);
        return true;
    }

    /**
     * set translation of ActionBar. It's called from onPanelSlide().
     * ActionBar is an overlay view. Translate it instead of changing height.
     *
     * @param y vertical translation in pixels
     */
    @SuppressLint("NewApi") public void setActionBarTranslation(float y)
    {
        // Figure out the actionbar height
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, the height stays 0, so any y of 0 or less
        // hides the bar.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // A hack to add the translation to the action bar
        ViewGroup content = ((ViewGroup) findViewById(android.R.id.content).getParent());
        // Each child of the content view's parent other than the content itself is moved, which
        // includes the action bar container.
        int children = content.getChildCount();
        for (int i = 0; i < children; i++)
        {
            View child = content.getChildAt(i);
            if (child.getId() != android.R.id.content)
            {
                // Once the offset covers the whole bar height the bar is hidden instead of
                // shifted; e.g. with a height of 56 px, y = -56 gives GONE and y = -30 shifts it
                // up by 30 px.
                if (y <= -actionBarHeight)
                {
                    child.setVisibility(View.GONE);
                }
                else
                {
                    child.setVisibility(View.VISIBLE);
                    // setTranslationY only exists from Honeycomb onward, so older devices use
                    // NineOldAndroids' AnimatorProxy to emulate it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    {
                        child.setTranslationY(y);
                    }
                    else
                    {
                        AnimatorProxy.wrap(child).setTranslationY(y);
                    }
                }
            }
        }
    }
}
