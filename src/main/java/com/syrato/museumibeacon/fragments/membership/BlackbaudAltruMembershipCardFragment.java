/*
 * Shows a member's card: name, ID, level, expiry date, a details panel with the address, and a QR
 * code built from the lookup ID. Data comes one of two ways. Either the entity is passed in and
 * drawn as soon as the view is inflated, or only a card ID is passed in, and the entity is fetched
 * once the view exists and drawn when the response arrives. Logging out erases the stored card ID
 * and leaves the page.
 */
package com.syrato.museumibeacon.fragments.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.syrato.museumibeacon.databinding.FragmentBlackbaudAltruMembershipCardBinding;
import com.syrato.museumibeacon.entities.BlackbaudAltruEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSBlackbaudAltru;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Blackbaud Altru Membership Card Fragment
 */
public class BlackbaudAltruMembershipCardFragment extends BaseFragment implements WSBlackbaudAltru.WSBlackbaudAltruResponse {
    /**
     * View binding, set in createContentView; init reads it, so init must not run before
     * inflation.
     */
    private FragmentBlackbaudAltruMembershipCardBinding binding;
    /**
     * Member data; when null at view creation, a request is made using card_id.
     */
    private BlackbaudAltruEntity entity;
    private String card_id;


    /**
     * create new BlackbaudAltruMembershipCardFragment
     * @return BlackbaudAltruMembershipCardFragment
     */
    public static BlackbaudAltruMembershipCardFragment newInstance(String card_id){
        Bundle args = new Bundle();
        args.putString("card_id",card_id);
        BlackbaudAltruMembershipCardFragment fragment = new BlackbaudAltruMembershipCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the card from data already fetched, for example right after a successful login, so no
     * second request is made.
     */
    public static BlackbaudAltruMembershipCardFragment newInstance(BlackbaudAltruEntity entity){
        Bundle args = new Bundle();
        args.putSerializable("entity",entity);
        BlackbaudAltruMembershipCardFragment fragment = new BlackbaudAltruMembershipCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Загрузка переданных аргументов
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one of the two keys is normally present, depending on which newInstance created the
        // fragment.
        if(getArguments()!=null){
            if(getArguments().containsKey("card_id")){
                card_id = getArguments().getString("card_id");
            }
            if(getArguments().containsKey("entity")){
                entity = (BlackbaudAltruEntity) getArguments().getSerializable("entity");
            }
        }
        this.showRowTitle = false;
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
        binding = FragmentBlackbaudAltruMembershipCardBinding.inflate(inflater, container, false);
        // Removing the stored ID means the next login entry point shows the login form instead of
        // this card.
        binding.logout.setOnClickListener(v -> {
            SettingsManager.clearParametr("membership_card_id");
            back();
        });

        // Tapping the name fades in the details panel; the close button fades it out again.
        binding.name.setOnClickListener((v) -> showByAlpha(binding.infoContent));
        binding.close.setOnClickListener((v) -> hideByAlpha(binding.infoContent));
        if(entity!=null) init();
        return binding.getRoot();
    }

    /**
     * обработчик события создания интерфейса
     * @param view View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in createContentView so the view exists when the request starts.
        if(entity==null) new WSBlackbaudAltru(getActivity(),card_id,this).async(getProgress());
    }

    /**
     * Ответ сервера
     * @param entity BlackbaudAltruEntity
     */
    @Override
    public void blackbaudAltruResponse(BlackbaudAltruEntity entity) {
        // The field is stored even when null, but drawing happens only for a non-null entity while
        // the fragment is still attached.
        this.entity = entity;
        // Views are updated through runOnUiThread so they change on the UI thread, whatever thread
        // delivers the response.
        if(getActivity()!=null&&entity!=null) getActivity().runOnUiThread(() -> {
            init();
        });
    }

    /**
     * Fills the card and the details panel, then encodes the lookup ID as a square QR bitmap.
     */
    void init(){
        binding.name.setText(entity.getFirst_name() + " " + entity.getLast_name());
        binding.cardId.setText("ID:"+entity.getLookup_id()+"       PRIMARY USER");
        binding.membershipType.setText(entity.getMembership_level());
        binding.expirationDate.setText(DateHelper.getMidDate(entity.getExpiration_date()));

        binding.infoName.setText(entity.getFirst_name() + " " + entity.getLast_name());
        binding.infoCardId.setText("ID:"+entity.getLookup_id()+"       PRIMARY USER");
        binding.infoAddress.setText(entity.getAddress());
        binding.infoCity.setText(entity.getCity());
        binding.infoState.setText(entity.getState());
        binding.infoZipCode.setText(entity.getZip());

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            int w = binding.qrCode.getWidth();
            // Before layout the view reports width 0, so a 200dp fallback is used; at density 2.0
            // that gives 400 by 400 pixels.
            if(w<1){
                w = (int) (200*getResources().getDisplayMetrics().density);
            }
            BitMatrix bitMatrix = multiFormatWriter.encode(entity.getLookup_id(), BarcodeFormat.QR_CODE,w,w);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            binding.qrCode.setImageBitmap(barcodeEncoder.createBitmap(bitMatrix));

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


}
