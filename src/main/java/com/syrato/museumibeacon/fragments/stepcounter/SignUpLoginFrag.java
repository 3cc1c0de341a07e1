/*
 * Shows the step counter's account screen, with sign-up, login and password-reset panels that fade
 * in and out and retitle the header. Login and sign-up first check only that the required fields
 * are non-empty, marking each field with a correct or incorrect background, and then start
 * WSUserLogin or WSUserRegister asynchronously with this fragment as callback. The callbacks hop
 * to the UI thread and, on success, replace this page with StepCounterFrag; on failure they show
 * the server message. While the user has not focused the display-name field, it is rebuilt from
 * the first and last names on every keystroke.
 */
package com.syrato.museumibeacon.fragments.stepcounter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSUserLogin;
import com.syrato.museumibeacon.ws.WSUserRegister;

public class SignUpLoginFrag extends BaseFragment implements View.OnClickListener, WSUserLogin.WSUserLoginResponse, WSUserRegister.WSUserRegisterResponse {

    private View sign_in_panel;
    private View login_panel;
    private View forgot_panel;
    private TextView title;

    private EditText sign_in_email;
    private EditText sign_in_password;
    private EditText first_name;
    private EditText last_name;
    private EditText display_name;
    private EditText login_email;
    private EditText login_password;

    /**
     * When WSBase.restoreSession() succeeds the account screen is skipped and StepCounterFrag is
     * returned, which is why the return type is BaseFragment.
     */
    public static BaseFragment newInstance() {
        if (WSBase.restoreSession()) {
            return StepCounterFrag.newInstance();
        }
        return new SignUpLoginFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags from BaseFragment, set before the content view is created.
        showHeader = true;
        showRowTitle = false;
    }

    private EditText reset_email;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.stepcounter_signuplogin, container, false);

        sign_in_panel = root.findViewById(R.id.sign_in_panel);
        login_panel = root.findViewById(R.id.login_panel);
        forgot_panel = root.findViewById(R.id.forgot_panel);

        title = (TextView) root.findViewById(R.id.title);

        sign_in_email = (EditText) root.findViewById(R.id.sign_in_email);
        sign_in_password = (EditText) root.findViewById(R.id.sign_in_password);
        first_name = (EditText) root.findViewById(R.id.first_name);
        last_name = (EditText) root.findViewById(R.id.last_name);
        display_name = (EditText) root.findViewById(R.id.display_name);

        login_email = (EditText) root.findViewById(R.id.login_email);
        login_password = (EditText) root.findViewById(R.id.login_password);
        reset_email = (EditText) root.findViewById(R.id.reset_email);

        root.findViewById(R.id.sign_up).setOnClickListener(this);
        root.findViewById(R.id.already_memnber_login).setOnClickListener(this);
        root.findViewById(R.id.login).setOnClickListener(this);
        root.findViewById(R.id.create_account).setOnClickListener(this);
        root.findViewById(R.id.forgot_password).setOnClickListener(this);
        root.findViewById(R.id.forgot_back).setOnClickListener(this);

        // Other cases: first name only, "Anna", gives "Anna " with a trailing space; last name
        // only, "Smith", gives "S.". With both fields empty the display name becomes empty.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (auto_text) {
                    String name = first_name.getText().toString();
                    if (name.length() > 0) {
                        name += " ";
                    }
                    if (last_name.getText().length() > 0) {
                        // substring(0, 1) cannot fail, because the length was checked to be above
                        // zero.
                        name += last_name.getText().toString().substring(0, 1) + ".";
                    }
                    // Setting display_name does not re-enter this watcher, since it is attached
                    // only to the two name fields.
                    display_name.setText(name);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        first_name.addTextChangedListener(watcher);
        last_name.addTextChangedListener(watcher);
        display_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Once the display-name field gains focus, auto_text stays false for the life of
                // this fragment, so a name the user typed is never overwritten.
                if (hasFocus) {
                    auto_text = false;
                }
            }
        });

        return root;
    }

    /**
     * Read by the name watcher; only the focus listener changes it.
     */
    private boolean auto_text = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.already_memnber_login:
                showByAlpha(login_panel);
                hideByAlpha(sign_in_panel);
                hideByAlpha(forgot_panel);
                title.setText(R.string.login);
                break;
            case R.id.sign_up:
                sign_up();
                break;
            case R.id.login:
                login();
                break;
            // Both buttons return to the sign-up panel.
            case R.id.create_account:
            case R.id.forgot_back:
                showByAlpha(sign_in_panel);
                hideByAlpha(login_panel);
                hideByAlpha(forgot_panel);
                title.setText(R.string.sign_up);
                break;
            case R.id.forgot_password:
                showByAlpha(forgot_panel);
                hideByAlpha(sign_in_panel);
                hideByAlpha(login_panel);
                title.setText(R.string.forgot_password);
                break;
        }
    }

    /**
     * Every field is checked before returning, so all empty fields are marked at once rather than
     * only the first.
     */
    private void login() {
        boolean allMatched = true;
        if (login_email.getText().length() > 0) {
            login_email.setBackgroundResource(R.drawable.step_frame_correct);
        } else {
            allMatched = false;
            login_email.setBackgroundResource(R.drawable.step_frame_incorrect);
        }
        if (login_password.getText().length() > 0) {
            login_password.setBackgroundResource(R.drawable.step_frame_correct);
        } else {
            allMatched = false;
            login_password.setBackgroundResource(R.drawable.step_frame_incorrect);
        }

        if (!allMatched) {
            return;
        }

        // The result arrives in userLoginResponse; the callbacks use runOnUiThread before touching
        // views.
        new WSUserLogin(getActivity(), login_email.getText().toString(), login_password.getText().toString(), this)
                .async(getProgress());
    }

    /**
     * Email, password, first name and last name are required, while the display name is not
     * checked and may be sent empty.
     */
    private void sign_up() {
        boolean allMatched = true;
        if (sign_in_email.getText().length() > 0) {
            sign_in_email.setBackgroundResource(R.drawable.step_frame_correct);
        } else {
            allMatched = false;
            sign_in_email.setBackgroundResource(R.drawable.step_frame_incorrect);
        }

        if (sign_in_password.getText().length() > 0) {
            sign_in_password.setBackgroundResource(R.drawable.step_frame_correct);
        } else {
            allMatched = false;
            sign_in_password.setBackgroundResource(R.drawable.step_frame_incorrect);
        }

        if (first_name.getText().length() > 0) {
            first_name.setBackgroundResource(R.drawable.step_frame_correct);
        } else {
            allMatched = false;
            first_name.setBackgroundResource(R.drawable.step_frame_incorrect);
        }

        if (last_name.getText().length() > 0) {
            last_name.setBackgroundResource(R.drawable.step_frame_correct);
        } else {
            allMatched = false;
            last_name.setBackgroundResource(R.drawable.step_frame_incorrect);
        }

        if (!allMatched) {
            return;
        }
        // The display name sent is taken from display_name, which the watcher fills in the
        // "Anna S." form unless the user has typed a name of their own.
        new WSUserRegister(getActivity(), sign_in_email.getText().toString(), sign_in_password.getText().toString(),
                first_name.getText().toString(), last_name.getText().toString(), display_name.getText().toString(),
                this).async(getProgress());
    }

    @Override
    public void userLoginResponse(boolean status, final String message) {
        if (status) {
            // If the fragment is detached, getActivity() is null and the response is dropped
            // without any message.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (message.length() > 0) {
                            showBarDialogMessage(null, message, 6, null, null);
                        }
                        // With a session id the account page is popped and the step counter
                        // opened. Without one, the sign-up credentials are copied into the login
                        // panel and a second login is started.
                        if (WSBase.isSeesionId()) {
                            back();
                            addPage(StepCounterFrag.newInstance());
                        } else {
                            login_email.setText(sign_in_email.getText());
                            login_password.setText(sign_in_password.getText());
                            // This login uses the sign-up fields, not the login fields, and its
                            // result comes back into this same method.
                            new WSUserLogin(getActivity(), sign_in_email.getText().toString(), sign_in_password.getText().toString(), SignUpLoginFrag.this)
                                    .async(getProgress());

                            showByAlpha(login_panel);
                            hideByAlpha(sign_in_panel);
                            hideByAlpha(forgot_panel);
                            title.setText(R.string.login);
                        }
                    }
                });
            }
        } else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showBarDialogMessage(null, message, 6, null, null);
                    }
                });
            }
        }
    }

    @Override
    public void userRegisterResponse(boolean status, final String message) {
        if (status) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        back();
                        addPage(StepCounterFrag.newInstance());
                    }
                });
            }
        } else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showBarDialogMessage(null, message, 6, null, null);
                    }
                });
            }
        }
    }
}
