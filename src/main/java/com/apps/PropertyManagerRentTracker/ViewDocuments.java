/*
 * Lists the filled slots of the single documents record and lets the user add a note, with an
 * optional picked image, to the lowest empty slot. showDocuments reloads the record into the
 * document field, which both the list adapter and the add form's slot search read. onAdd opens the
 * form, and tapping its image view launches the system picker. onActivityResult resizes the
 * returned bitmap into the image field, which save then stores. After each save the whole record
 * is written back and the list is rebuilt.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The documents row's twenty slots: each slot that holds a note or an image is listed with both.
 * Add stores a note, and optionally an image from the photo album, in the first free slot.
 */
public class ViewDocuments extends BaseListActivity {

    /**
     * Request code that onActivityResult checks; the two sides only need to agree on it.
     */
    private static final int SELECT_IMAGE_FILE = 3;

    DatabaseHandler db;
    Documents document;
    /** The album image picked for the note being added, shown in the form's imageView. */
    Bitmap image;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.documents);
        db = new DatabaseHandler(this);
        showDocuments();
    }

    /**
     * A slot is free only when its note is null or empty and it has no image, so a slot holding
     * just an image is taken. For example, note "" with image null is free, but note "" with an
     * image is not.
     */
    private static boolean isFree(Documents document, int slot) {
        return (document.getNote(slot) == null || document.getNote(slot).isEmpty())
                && document.getImage(slot) == null;
    }

    private void showDocuments() {
        document = db.getDocument();
        List<Integer> slots = new ArrayList<>();
        // Slots run from 1 to 20 inclusive. The adapter holds slot numbers rather than positions,
        // so when slots 1 and 2 are free, position 0 shows slot 3.
        for (int slot = 1; slot <= 20; slot++) {
            if (!isFree(document, slot)) {
                slots.add(slot);
            }
        }
        showAdapter(new ArrayAdapter<Integer>(this, R.layout.list_document_item, slots) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Android passes back a recycled row as convertView, so both the text and the
                // picture are set on every call. A null bitmap is set for a slot without an image
                // so that a reused row does not keep an earlier picture.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.list_document_item, parent, false);
                int slot = getItem(position);
                ((TextView) row.findViewById(R.id.list_item)).setText(document.getNote(slot));
                byte[] bytes = document.getImage(slot);
                ((ImageView) row.findViewById(R.id.photo)).setImageBitmap(
                        bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                return row;
            }
        });
    }

    @Override
    boolean canAdd() {
        return true;
    }

    @Override
    void onAdd() {
        View form = getLayoutInflater().inflate(R.layout.dialog_document, null);
        final MaterialEditText etnote = form.findViewById(R.id.etnote);
        // Cleared so an image picked in an earlier form is not saved with this note.
        image = null;
        imageView = form.findViewById(R.id.iv_One);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked as AddOwner picks note images; the result comes back to onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), SELECT_IMAGE_FILE);
            }
        });

        showForm(R.string.add_document, form, new FormDone() {
            @Override
            public boolean save() {
                if (!Global.required(etnote, getString(R.string.enter_note))) {
                    return false;
                }
                // Searches upward for the lowest free slot. slot passes 20 only when all twenty
                // slots are taken.
                int slot = 1;
                while (slot <= 20 && !isFree(document, slot)) {
                    slot++;
                }
                if (slot > 20) {
                    Toast.makeText(ViewDocuments.this, R.string.no_free_slot, Toast.LENGTH_LONG).show();
                    return false;
                }
                document.setNote(slot, Global.text(etnote));
                // With no image picked, the slot's image is left as it was, which for a free slot
                // is null.
                if (image != null) {
                    document.setImage(slot, Global.convertBitmapToByte(image));
                }
                // addDocuments writes the whole row 0, so the other slots go back unchanged.
                db.addDocuments(document);
                showDocuments();
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves both image and the preview unchanged.
        if (requestCode == SELECT_IMAGE_FILE && resultCode == RESULT_OK && data != null) {
            try {
                image = Global.getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
                imageView.setImageBitmap(image);
            } catch (IOException e) {
                // On a read failure, image keeps whatever it held before, so the note is saved
                // with that earlier picture or with none.
                e.printStackTrace();
            }
        }
    }
}
