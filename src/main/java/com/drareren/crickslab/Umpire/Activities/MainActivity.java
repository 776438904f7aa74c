/*
 * Lets the user pick a wagon-wheel segment by touching a circular ground image, then returns the
 * choice to the calling activity. Two switches are restored from one stored preference string, and
 * each change to either switch writes back one of four strings that encode both states. The
 * "isRight" extra picks the ground drawable and which of two mirrored numberings is used. A touch
 * inside the circle becomes an angle around the centre and is matched to one of eight 45-degree
 * segments. That segment is packed into a WagonWheelModel under the "wagon" extra, and the
 * activity finishes with RESULT_OK.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.R;

public class MainActivity extends AppCompatActivity {
    SwitchCompat boundarySwitch;
    SwitchCompat otherOffSwitch;
    /**
     * False unless the launching intent carries a true "isRight" extra. It decides both the
     * background drawable and which segment numbering the touch handler uses.
     */
    boolean isRight;
    private CheckBox catchDroppedBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wagon_wheel);
        ImageView imgGround;
        imgGround=findViewById(R.id.ground);

        boundarySwitch=findViewById(R.id.scisWagonones);
        otherOffSwitch=findViewById(R.id.scisWagon);
        catchDroppedBox=findViewById(R.id.cb_catch_dropped);

      // A null value (nothing saved yet) or "isAllOff" turns both switches off, and the four
      // strings cover every on/off pair, matched ignoring case. Any other value leaves the
      // switches as the layout set them. This runs before the listeners are attached, so restoring
      // the state does not write it back.
      String isHide=  AppPrefs.getString(this, AppConstants.isHideKey);
      if(isHide==null || isHide.equalsIgnoreCase("isAllOff")){
          otherOffSwitch.setChecked(false);
          boundarySwitch.setChecked(false);
      }else if(isHide.equalsIgnoreCase("isBoundary")){
          otherOffSwitch.setChecked(false);
          boundarySwitch.setChecked(true);
      }else if(isHide.equalsIgnoreCase("isOtherOff")){
          otherOffSwitch.setChecked(true);
          boundarySwitch.setChecked(false);
      }else if(isHide.equalsIgnoreCase("isNoneOff")){
          otherOffSwitch.setChecked(true);
          boundarySwitch.setChecked(true);
      }
        // Both listeners read the current state of both switches rather than the flag b, and they
        // share one mapping: neither on gives "isAllOff", boundary only "isBoundary", other only
        // "isOtherOff", both "isNoneOff". The two listeners must keep this mapping identical, or
        // the restore above will not match what the user left.
        otherOffSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if(otherOffSwitch.isChecked()){
                if(boundarySwitch.isChecked())
                    AppPrefs.saveString(this, AppConstants.isHideKey, "isNoneOff");
                else
                    AppPrefs.saveString(this, AppConstants.isHideKey, "isOtherOff");
            }else {
                if(boundarySwitch.isChecked())
                    AppPrefs.saveString(this,AppConstants.isHideKey, "isBoundary");
                else
                    AppPrefs.saveString(this,AppConstants.isHideKey, "isAllOff");

            }

        });

        // Same mapping as above, seen from the boundary switch. For example, turning it on while
        // the other switch is on saves "isNoneOff".
        boundarySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if(boundarySwitch.isChecked()){
                if(! otherOffSwitch.isChecked())
                AppPrefs.saveString(this,AppConstants.isHideKey, "isBoundary");
                else
                    AppPrefs.saveString(this,AppConstants.isHideKey, "isNoneOff");

            }else {
                if(! otherOffSwitch.isChecked())
                    AppPrefs.saveString(this,AppConstants.isHideKey, "isAllOff");
                else
                    AppPrefs.saveString(this,AppConstants.isHideKey, "isOtherOff");

            }
        });

        // getBoolean returns false when the key is absent, so a launch without the extra uses the
        // left-hand ground.
        if(getIntent().getExtras()!=null){
             isRight = getIntent().getExtras().getBoolean("isRight");
        }
        if (isRight) {
            imgGround.setBackground(getResources().getDrawable(R.drawable.ground_right));
        } else {
            imgGround.setBackground(getResources().getDrawable(R.drawable.ground_left));

        }

        // The event's action is not checked, so the first event of any kind that lands inside the
        // circle and inside a segment ends the activity.
        imgGround.setOnTouchListener((view, event) -> {
            // The centre comes from integer halves of the view size, so a 301 by 600 view gives
            // (150, 300). The radius is half the width only, so in a view taller than it is wide,
            // strips above and below the circle count as outside.
            float centerX = view.getWidth()/ 2;
            float centerY = view.getHeight() / 2;
            float radius = centerX;
            float touchX = event.getX();
            float touchY = event.getY();

            // angle of the touch around the ground's centre, in degrees
            double angle = Math.toDegrees(Math.atan2(touchY - centerY, touchX - centerX));

            System.out.println("centerX = " + centerX + ", centerY = " + centerY);
            System.out.println("touchX = " + touchX + ", touchY = " + touchY);
            System.out.println("radius = " + radius);
            // Screen y grows downward, so atan2 gives 0 to 180 degrees below the centre and -180
            // to 0 above it. Comparing squared distances avoids a square root. For example, on a
            // 600 by 600 view a touch at (450, 400) is 150 and 100 from the centre, and 22500 +
            // 10000 = 32500 is under 90000. Its angle of about 33.7 degrees picks the 0 to 45
            // segment.
            if (Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2) < Math.pow(radius, 2)) {
                System.out.println("Inside Circle");
                // The right-hand numbering runs 21, 16, 14, 9 from 0 to 180 degrees and 24, 12,
                // 19, 11 from 0 to -180. Each quadrant test already confines the angle, so only
                // the 45-degree split inside it is checked.
                if(isRight) {
                    if (touchX > centerX && touchY > centerY) {
                        // All bounds are strict. A touch exactly on a 45-degree line, or exactly
                        // level with or in line with the centre, matches no branch and reaches the
                        // final return false with no result set.
                        if (angle > 0 && angle < 45) {

                            // The first argument is this layout's segment number and the second is
                            // a text form of its angle range. The model reaches the caller in the
                            // result intent under "wagon", and finish hands control back.
                            WagonWheelModel wagonWheelModel = new WagonWheelModel(21, "[0]-[45]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > 45 && angle < 90) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(16, "[45]-[90]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    } else if (touchX < centerX && touchY > centerY) {
                        if (angle > 90 && angle < 135) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(14, "[90]-[135]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > 135 && angle < 180) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(9, "[135]-[180]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    } else if (touchX < centerX && touchY < centerY) {

                        if (angle < -90 && angle > -135) {
                            WagonWheelModel wagonWheelModel = new WagonWheelModel(19, "[-135]-[-90]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > -180 && angle < -135) {
                            WagonWheelModel wagonWheelModel = new WagonWheelModel(11, "[-180]-[-135]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    } else if (touchX > centerX && touchY < centerY) {

                        if (angle > -90 && angle < -45) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(12, "[-90]-[-45]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > -45 && angle < 0) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(24, "[-45]-[0]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    }
                }else{
                    // The left-hand numbering mirrors the right-hand one across the vertical axis,
                    // so each segment gets the number of its mirror image. For example, 0 to 45
                    // here is 9, as 135 to 180 is there, and -90 to -45 here is 19, as -135 to -90
                    // is there.
                    if (touchX > centerX && touchY > centerY) {
                        if (angle > 0 && angle < 45) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(9, "[0]-[45]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > 45 && angle < 90) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(14, "[45]-[90]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    } else if (touchX < centerX && touchY > centerY) {
                        if (angle > 90 && angle < 135) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(16, "[90]-[135]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > 135 && angle < 180) {
                            WagonWheelModel wagonWheelModel = new WagonWheelModel(21, "[135]-[180]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    } else if (touchX < centerX && touchY < centerY) {

                        if (angle < -90 && angle > -135) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(12, "[-135]-[-90]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > -180 && angle < -135) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(24, "[-180]-[-135]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    } else if (touchX > centerX && touchY < centerY) {

                        if (angle > -90 && angle < -45) {
                            // Only this left-hand segment also shows a short toast before
                            // finishing.
                            Toast.makeText(this,"Third Man",Toast.LENGTH_SHORT).show();

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(19, "[-90]-[-45]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                            return false;
                        } else if (angle > -45 && angle < 0) {

                            WagonWheelModel wagonWheelModel = new WagonWheelModel(11, "[-45]-[0]", "");
                            Intent intent =new Intent();
                            intent.putExtra("wagon",wagonWheelModel);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    }
                }

            }
            else {
                // Returning true for touches outside the circle keeps the rest of the gesture
                // coming to this listener. A finger that then moves into the circle can still
                // select a segment.
                System.out.println("Outside Circle");
                return true;
            }
            // Reached by inside touches that hit no segment, and by the branches that do not
            // return early after finishing. False leaves the event unconsumed.
            return false;
        });


    }
}
