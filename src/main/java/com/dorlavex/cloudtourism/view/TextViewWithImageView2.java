/*
 * Inflates a layout with a label, an image, a frame and a count text into this LinearLayout, then
 * lets callers set the label, count and image and show or hide the frame. The children are looked
 * up once in the two-argument constructor, the one used for XML inflation, and every method writes
 * to those references.
 */
package com.dorlavex.cloudtourism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;

public class TextViewWithImageView2 extends LinearLayout {
    private TextView textView;
    private ImageView imageView;
    FrameLayout frameLayout;
    private TextView textNums;

    public TextViewWithImageView2(Context context) {
        super(context);
    }

    public TextViewWithImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this layout, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.text_image2,this,true);
        textView = findViewById(R.id.textWith);
        imageView = findViewById(R.id.imageWith);
        frameLayout = findViewById(R.id.yuan);
        textNums = findViewById(R.id.textNums);
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void textNums(String text){
        textNums.setText(text);
    }

    public void frameVisibility(){
        frameLayout.setVisibility(VISIBLE);
    }
    /**
     * GONE, unlike INVISIBLE, also frees the frame's space in the layout.
     */
    public void frameLayoutGone(){
        frameLayout.setVisibility(GONE);
    }

    public void setImageView(int imageid){
        imageView.setImageResource(imageid);
    }
}
