/* Stand-in for the maker's home page library (not served by any registry): stories row, feature buttons and footer, built in code;
   each button is tagged with its ButtonType, each story with its title. */
package com.elvalia.homepagelib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.homepagelib.stories.detail.StoryData;
import com.photo.home.ButtonConfig;
import com.photo.home.HomePageConfig;
import com.photo.home.config.FooterConfig;
import com.photo.links.parser.DeepLinkParser;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class HomePageView extends LinearLayout {

    private final LinearLayout stories;
    private final LinearLayout buttons;
    private Function1<ButtonType, Unit> buttonListener;
    private Function1<DeepLinkResult, Unit> deepLinkListener;
    private Function0<Unit> storyListener;

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(stories = new LinearLayout(context));
        addView(scroll);
        addView(buttons = new LinearLayout(context));
        buttons.setOrientation(VERTICAL);
    }

    public void setOnButtonClickedListener(Function1<ButtonType, Unit> listener) {
        buttonListener = listener;
    }

    public void setDeepLinkListener(Function1<DeepLinkResult, Unit> listener) {
        deepLinkListener = listener;
    }

    public void setOnStoryClickedListener(Function0<Unit> listener) {
        storyListener = listener;
    }

    public void setStoryData(ArrayList<StoryData> storyData) {
        stories.removeAllViews();
        for (StoryData story : storyData) {
            TextView view = item(story.iconRes, story.title, Mode.DARK.text);
            view.setTag(story.title);
            view.setOnClickListener(v -> {
                if (storyListener != null) {
                    storyListener.invoke();
                }
                DeepLinkResult result = DeepLinkParser.getInstance().parse(story.items.get(0).deepLink);
                if (result != null && deepLinkListener != null) {
                    deepLinkListener.invoke(result);
                }
            });
            stories.addView(view);
        }
    }

    public void setConfig(HomePageConfig config) {
        setBackgroundColor(config.mode.background);
        buttons.removeAllViews();
        ButtonConfig main = config.buttonConfig;
        FooterConfig footer = config.footerConfig;
        LinearLayout row = null;
        for (ButtonType type : ButtonType.values()) {
            int i = type.ordinal();
            if (i < 2 || i == 5) {
                buttons.addView(row = new LinearLayout(getContext()));
            }
            TextView view = i < 5
                    ? item(main.icons[i], getContext().getString(main.labels[i]), config.mode.text)
                    : item(footer.icons[i - 5], getContext().getString(footer.labels[i - 5]), config.mode.text);
            if (i < 5) {
                view.setBackgroundColor(main.backgrounds[i].color);
            }
            view.setTag(type);
            view.setOnClickListener(v -> {
                if (buttonListener != null) {
                    buttonListener.invoke(type);
                }
            });
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void handleBackPressed() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private TextView item(int icon, String label, int textColor) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return view;
    }
}
