/*
 * Fills the profile form with the user details held by the activity. onCreateView binds the fields
 * and onActivityCreated copies the values from mainActivity.user, so setMainActivity must be
 * called before the fragment is shown. This class only loads values and never reads back what is
 * typed into the fields.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class Profile extends Fragment {

    /**
     * Each EditText is matched to the view whose id has the same name.
     */
    EditText ll_p_Name,ll_p_Email,ll_p_Mobile,ll_p_LicenceNumber,ll_p_Address,ll_p_LandLine,ll_p_RelativeName,ll_p_RelativeAddress,ll_p_RelativePhone;
    MainActivity mainActivity;
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public Profile() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ll_p_Name = (EditText) view.findViewById(R.id.ll_p_Name);
        ll_p_Email = (EditText) view.findViewById(R.id.ll_p_Email);
        ll_p_Mobile = (EditText) view.findViewById(R.id.ll_p_Mobile);
        ll_p_LicenceNumber = (EditText) view.findViewById(R.id.ll_p_LicenceNumber);
        ll_p_Address = (EditText) view.findViewById(R.id.ll_p_Address);
        ll_p_LandLine = (EditText) view.findViewById(R.id.ll_p_LandLine);
        ll_p_RelativeName = (EditText) view.findViewById(R.id.ll_p_RelativeName);
        ll_p_RelativeAddress = (EditText) view.findViewById(R.id.ll_p_RelativeAddress);
        ll_p_RelativePhone = (EditText) view.findViewById(R.id.ll_p_RelativePhone);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Values are copied once, so later changes to mainActivity.user don't appear until the
        // fragment is created again.
        ll_p_Name.setText(mainActivity.user.userName);
        ll_p_Email.setText(mainActivity.user.userEmail);
        ll_p_Mobile.setText(mainActivity.user.userMobile);
        ll_p_LicenceNumber.setText(mainActivity.user.userLicense);
        // Stored addresses use "12|_|76|_|31" as a separator in place of commas
        ll_p_Address.setText(mainActivity.user.userAddress.replace("12|_|76|_|31", ","));
        ll_p_LandLine.setText(mainActivity.user.userLandLine);
        ll_p_RelativeName.setText(mainActivity.user.userRelativeName);
        // The relative's address uses the same stored separator and is converted the same way.
        ll_p_RelativeAddress.setText(mainActivity.user.userRelativeAddress.replace("12|_|76|_|31",","));
        ll_p_RelativePhone.setText(mainActivity.user.userRelativePhone);
        mainActivity.changeToolbarTitle("User Profile");
    }
}
