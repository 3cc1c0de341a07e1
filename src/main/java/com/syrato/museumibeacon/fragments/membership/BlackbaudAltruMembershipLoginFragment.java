/*
 * Login form for the membership area, used when no card ID is stored yet. The Log In button is
 * enabled only while both the last name and the card number are non-empty. A login looks up the
 * member by card number and accepts the result only if its last name matches the typed one,
 * ignoring case. On success it stores the card number, opens the card page with the fetched data,
 * and refreshes the main menu.
 */
package com.syrato.museumibeacon.fragments.membership;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentBlackbaudAltruMembershipLoginBinding;
import com.syrato.museumibeacon.entities.BlackbaudAltruEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSBlackbaudAltru;

/**
 * Blackbaud Altru Membership Login Fragment
 */
public class BlackbaudAltruMembershipLoginFragment extends BaseFragment implements TextWatcher, WSBlackbaudAltru.WSBlackbaudAltruResponse {
    /**
     * Set in createContentView; afterTextChanged and the response handler read its fields.
     */
    FragmentBlackbaudAltruMembershipLoginBinding binding;

    /**
     * create the membership card fragment if a card id is stored, otherwise a new BlackbaudAltruMembershipLoginFragment
     * @return BaseFragment
     */
    public static BaseFragment newInstance(){

        String card_id = SettingsManager.getParametr("membership_card_id");
        if(card_id!=null&&card_id.length()>0){
            return BlackbaudAltruMembershipCardFragment.newInstance(card_id);
        }
        return new BlackbaudAltruMembershipLoginFragment();
    }

    /**
     * Установка заголовка
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.membership_area);
    }

    /**
     * Создание интерфейса
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBlackbaudAltruMembershipLoginBinding.inflate(inflater,container,false);
        binding.lastName.addTextChangedListener(this);
        binding.cardNumber.addTextChangedListener(this);
        // The become-a-member link opens a web view on a URL read from app parameters.
        binding.becomeAMember.setOnClickListener(v -> showWebView(WSApp.getParametr("membership_url")));
        binding.logIn.setOnClickListener(v -> login());
        // The button starts disabled and dimmed to 60% alpha, because both fields are empty at
        // first.
        binding.logIn.setEnabled(false);
        binding.logIn.setAlpha(0.6f);
        return binding.getRoot();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields share this watcher, so each edit in either field rechecks both lengths.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean enable = binding.lastName.getText().length()>0&&binding.cardNumber.getText().length()>0;
        binding.logIn.setEnabled(enable);
        binding.logIn.setAlpha(enable?1f:0.6f);
    }

    /**
     * Ответ сервера
     * @param entity BlackbaudAltruEntity
     */
    @Override
    public void blackbaudAltruResponse(BlackbaudAltruEntity entity) {
        // A null entity is ignored silently, with no error message.
        if(getActivity()!=null&&entity!=null) getActivity().runOnUiThread(() -> {
            // The card number alone finds the member, and the last name acts as a check: "Smith"
            // matches "smith" but not "Smyth".
            if(entity.getLast_name().toLowerCase().contentEquals(binding.lastName.getText().toString().toLowerCase())){
                String card_id = binding.cardNumber.getText().toString();
                // Passes the entity directly so the card page draws at once without another
                // request.
                setPage(BlackbaudAltruMembershipCardFragment.newInstance(entity));
                // Storing the number makes later calls to newInstance open the card instead of
                // this form.
                SettingsManager.setParametr("membership_card_id",card_id);
                ((MainActivity)getActivity()).refreshMenu();
            } else {
                showErrorMessage(0,R.string.login_error);
            }
        });
    }

    /**
     * Попытка зайти на сервер
     */
    void login(){
        // Sends only the card number; the last name is compared after the response arrives.
        new WSBlackbaudAltru(getActivity(),binding.cardNumber.getText().toString(),this).async(getProgress());

    }
}
