/*
 * Builds a read-only family card from a JSON reply and shows it in the owner's familyCardDialog.
 * run() inflates the card, stores most of its views in fields of ChatHostFragment, disables input,
 * wires the yes/no parent toggles and the close icon, and hides the edit and save controls. When
 * "success" is "1", it copies the "data" values into the owner's fields, fills the views inside a
 * runOnUiThread block, then sets the card as dialog content, expands it and shows it. Because
 * runOnUiThread runs the block at once when called from the UI thread, the views are then filled
 * before the dialog is shown; from another thread the block is queued instead.
 */
package app.interest;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorneto.Activity.MainChatMessageActivity;
import com.lorneto.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;

public class FamilyCardLoader implements Runnable {
    public final ChatHostFragment owner;
    /**
     * Raw reply body; expected to hold "success" and, on success, a "data" object with the family
     * fields.
     */
    public final String json;

    public FamilyCardLoader(ChatHostFragment owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Inflated with no parent; the view gets its container only when it is set as the
            // dialog's content below.
            View cardView = View.inflate(this.owner.context, R.layout.activity_main_family_card, null);
            this.owner.aboutEditText = cardView.findViewById(R.id.editTextAbout);
            // Each field and counter button is disabled as soon as it is looked up, making the
            // card display-only; the UI block later disables the filled fields again.
            this.owner.aboutEditText.setEnabled(false);
            this.owner.motherOccupationEditText = cardView.findViewById(R.id.editTextMotherOccupation);
            this.owner.motherOccupationEditText.setEnabled(false);
            this.owner.fatherOccupationEditText = cardView.findViewById(R.id.editTextFatherOccupation);
            this.owner.fatherOccupationEditText.setEnabled(false);
            this.owner.increaseBrotherButton = cardView.findViewById(R.id.increase);
            this.owner.increaseBrotherButton.setEnabled(false);
            this.owner.decreaseBrotherButton = cardView.findViewById(R.id.decrease);
            this.owner.decreaseBrotherButton.setEnabled(false);
            this.owner.increaseSisterButton = cardView.findViewById(R.id.increaseSister);
            this.owner.increaseSisterButton.setEnabled(false);
            this.owner.decreaseSisterButton = cardView.findViewById(R.id.decreaseSister);
            this.owner.decreaseSisterButton.setEnabled(false);
            this.owner.increaseChildrenButton = cardView.findViewById(R.id.increaseChildren);
            this.owner.increaseChildrenButton.setEnabled(false);
            this.owner.decreaseChildrenButton = cardView.findViewById(R.id.decreaseChildren);
            this.owner.decreaseChildrenButton.setEnabled(false);
            this.owner.brotherCountText = cardView.findViewById(R.id.integer_number);
            this.owner.brotherCountText.setEnabled(false);
            this.owner.sisterCountText = cardView.findViewById(R.id.integer_sister_number);
            this.owner.sisterCountText.setEnabled(false);
            this.owner.childrenCountText = cardView.findViewById(R.id.integer_children_number);
            this.owner.childrenCountText.setEnabled(false);
            this.owner.brotherDetailsEditText = cardView.findViewById(R.id.editTextBrotherDetails);
            this.owner.brotherDetailsEditText.setEnabled(false);
            this.owner.sisterDetailsEditText = cardView.findViewById(R.id.editTextSisterDetails);
            this.owner.sisterDetailsEditText.setEnabled(false);
            this.owner.childrenDetailsEditText = cardView.findViewById(R.id.editTextChildrenDetails);
            this.owner.childrenDetailsEditText.setEnabled(false);
            this.owner.yesParentText = cardView.findViewById(R.id.textViewYesParent);
            this.owner.yesParentText.setEnabled(false);
            this.owner.noParentText = cardView.findViewById(R.id.textViewNoParent);
            this.owner.noParentText.setEnabled(false);
            // Default before parsing; on success it is overwritten by "living_with_parents".
            this.owner.livingWithParents = "yes";
            // Selecting "no" gives it the grey highlight with white text, returns "yes" to the
            // plain box with black text, and records "no"; the yes handler below is the mirror
            // image.
            this.owner.noParentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyCardLoader.this.owner.noParentText.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                    FamilyCardLoader.this.owner.noParentText.setTextColor(FamilyCardLoader.this.owner.context.getResources().getColor(R.color.white));
                    FamilyCardLoader.this.owner.yesParentText.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                    FamilyCardLoader.this.owner.yesParentText.setTextColor(FamilyCardLoader.this.owner.context.getResources().getColor(R.color.colorBlack));
                    FamilyCardLoader.this.owner.livingWithParents = "no";
                }
            });
            this.owner.yesParentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyCardLoader.this.owner.yesParentText.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                    FamilyCardLoader.this.owner.yesParentText.setTextColor(FamilyCardLoader.this.owner.context.getResources().getColor(R.color.white));
                    FamilyCardLoader.this.owner.noParentText.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                    FamilyCardLoader.this.owner.noParentText.setTextColor(FamilyCardLoader.this.owner.context.getResources().getColor(R.color.colorBlack));
                    FamilyCardLoader.this.owner.livingWithParents = "yes";
                }
            });
            ImageView imageView = cardView.findViewById(R.id.imageViewClose);
            // The close icon dismisses the dialog and clears isFamilyCardOpen; the dismiss
            // listener below clears it as well for any other way the dialog closes.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyCardLoader.this.owner.familyCardDialog.dismiss();
                    FamilyCardLoader.this.owner.isFamilyCardOpen = false;
                }
            });
            // Setting this replaces any dismiss listener previously set on familyCardDialog, and
            // this one clears only isFamilyCardOpen.
            this.owner.familyCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FamilyCardLoader.this.owner.isFamilyCardOpen = false;
                }
            });
            this.owner.editFamilyText = cardView.findViewById(R.id.textViewEditFamily);
            // The edit link and save button are hidden because this card only displays data.
            this.owner.editFamilyText.setVisibility(View.GONE);
            Button saveButton = cardView.findViewById(R.id.btnNext);
            saveButton.setVisibility(View.GONE);
            JSONObject successString = new JSONObject(this.json);
            String success = successString.getString("success");
            // Any value other than "1" leaves the dialog unshown; the views and listeners above
            // are still stored in the owner.
            if (success.equals("1")) {
                JSONObject dataJsonObject = successString.getJSONObject("data");
                // These seven keys are required: getString throws when one is missing, the catch
                // below swallows it, and the dialog is not shown.
                this.owner.familyCardTitle = dataJsonObject.getString("about");
                this.owner.livingWithParents = dataJsonObject.getString("living_with_parents");
                this.owner.fatherOccupation = dataJsonObject.getString("father_occupation");
                this.owner.motherOccupation = dataJsonObject.getString("mother_occupation");
                this.owner.brotherCount = dataJsonObject.getString("brother");
                this.owner.sisterCount = dataJsonObject.getString("sister");
                this.owner.childrenCount = dataJsonObject.getString("children");
                // Detail keys are optional; when absent the owner's earlier detail value is kept,
                // and the UI block calls equals on it, so it must not be null by then.
                if (dataJsonObject.has("brother_detail")) {
                    this.owner.brotherDetail = dataJsonObject.getString("brother_detail");
                }

                if (dataJsonObject.has("sister_detail")) {
                    this.owner.sisterDetail = dataJsonObject.getString("sister_detail");
                }

                if (dataJsonObject.has("children_detail")) {
                    this.owner.childrenDetail = dataJsonObject.getString("children_detail");
                }

                ((MainChatMessageActivity) this.owner.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FamilyCardLoader.this.owner.aboutEditText.setText(FamilyCardLoader.this.owner.familyCardTitle);
                        FamilyCardLoader.this.owner.aboutEditText.setEnabled(false);
                        // A JSON null comes back from getString as the text "null", so such fields
                        // are skipped and keep whatever the view already shows.
                        if (!FamilyCardLoader.this.owner.motherOccupation.equals("null")) {
                            FamilyCardLoader.this.owner.motherOccupationEditText.setText(FamilyCardLoader.this.owner.motherOccupation);
                            FamilyCardLoader.this.owner.motherOccupationEditText.setEnabled(false);
                        }

                        if (!FamilyCardLoader.this.owner.fatherOccupation.equals("null")) {
                            FamilyCardLoader.this.owner.fatherOccupationEditText.setText(FamilyCardLoader.this.owner.fatherOccupation);
                            FamilyCardLoader.this.owner.fatherOccupationEditText.setEnabled(false);
                        }

                        // Counts are written without the "null" check, so a null count appears as
                        // the word "null".
                        FamilyCardLoader.this.owner.brotherCountText.setText(FamilyCardLoader.this.owner.brotherCount);
                        FamilyCardLoader.this.owner.brotherCountText.setEnabled(false);
                        FamilyCardLoader.this.owner.sisterCountText.setText(FamilyCardLoader.this.owner.sisterCount);
                        FamilyCardLoader.this.owner.sisterCountText.setEnabled(false);
                        FamilyCardLoader.this.owner.childrenCountText.setText(FamilyCardLoader.this.owner.childrenCount);
                        FamilyCardLoader.this.owner.childrenCountText.setEnabled(false);
                        if (!FamilyCardLoader.this.owner.brotherDetail.equals("null")) {
                            FamilyCardLoader.this.owner.brotherDetailsEditText.setText(FamilyCardLoader.this.owner.brotherDetail);
                            FamilyCardLoader.this.owner.brotherDetailsEditText.setEnabled(false);
                        }

                        if (!FamilyCardLoader.this.owner.sisterDetail.equals("null")) {
                            FamilyCardLoader.this.owner.sisterDetailsEditText.setText(FamilyCardLoader.this.owner.sisterDetail);
                            FamilyCardLoader.this.owner.sisterDetailsEditText.setEnabled(false);
                        }

                        if (!FamilyCardLoader.this.owner.childrenDetail.equals("null")) {
                            FamilyCardLoader.this.owner.childrenDetailsEditText.setText(FamilyCardLoader.this.owner.childrenDetail);
                            FamilyCardLoader.this.owner.childrenDetailsEditText.setEnabled(false);
                        }

                        // Clicks are switched off on the six counter buttons in addition to their
                        // disabled state.
                        FamilyCardLoader.this.owner.increaseBrotherButton.setClickable(false);
                        FamilyCardLoader.this.owner.decreaseBrotherButton.setClickable(false);
                        FamilyCardLoader.this.owner.increaseSisterButton.setClickable(false);
                        FamilyCardLoader.this.owner.decreaseSisterButton.setClickable(false);
                        FamilyCardLoader.this.owner.increaseChildrenButton.setClickable(false);
                        FamilyCardLoader.this.owner.decreaseChildrenButton.setClickable(false);
                        // performClick reuses the toggle handlers above to apply the highlight;
                        // "yes" picks the yes side, any other value, including "null", picks no.
                        if (FamilyCardLoader.this.owner.livingWithParents.equals("yes")) {
                            FamilyCardLoader.this.owner.yesParentText.performClick();
                        } else {
                            FamilyCardLoader.this.owner.noParentText.performClick();
                        }

                    }
                });
                // Content is set and the sheet expanded before show, so the dialog opens with the
                // card already in place.
                this.owner.familyCardDialog.setContentView(cardView);
                AppUtils.expandBottomSheet(this.owner.familyCardDialog, this.owner.context);
                this.owner.familyCardDialog.show();
            }
        } catch (JSONException e) {
            // A JSON error is dropped silently: nothing is logged and the dialog stays hidden.
            ;
        }

    }
}
