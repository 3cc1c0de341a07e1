/*
 * Builds one page of a fixed eight-page introduction to a crew-color quiz, chosen by the page
 * index passed to newInstance. Each instance fills its own list of page texts in onCreate.
 * onCreateView then shows the text for its index, puts a hint image on the middle pages and
 * reveals the done button on the final page. Its text, image and button ids match the ones
 * TriviaPageTransformer looks up when pages are swiped.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

import java.util.ArrayList;

public class TriviaSlidePageFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the page index.
     */
    public static final String ARG_PAGE = "page";

    /**
     * Holds the eight page texts in order: index 0 is the introduction and index 7 the closing
     * instruction.
     */
    private ArrayList<String> triviaData = new ArrayList<>();
    TypefacedTextView textContainer;
    ImageView imageContainer;
    Button doneButton;
    /**
     * Zero-based page index. It stays 0 when no arguments were set, which shows the first page.
     */
    private int triviaPage;

    public static TriviaSlidePageFragment newInstance(int page) {
        TriviaSlidePageFragment fragment = new TriviaSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is filled before the index is read, so onCreateView can look up the text; each
        // instance builds its own copy.
        prepareData();
        if (getArguments() != null) {
            triviaPage = getArguments().getInt(ARG_PAGE);
        }
    }

    private void prepareData() {
        triviaData.add("Before you can work on the flight deck of the USS Midway, you have to know how it operates. \n\n" +
                "It takes much more than just a pilot to get these aircraft in the air, in fact, there’s a whole network of teams performing very important jobs. How can you tell them apart? By their colored jackets!  Those aren’t just for looks! Each color identifies who does what, helping keep the flight deck safe and organized.\n\n" +
                "Let’s get you up to snuff:");
        triviaData.add("Crew members in Brown maintain the aircraft. If you see someone washing, fixing or following a plane around, it’s probably a crew member in brown!");
        triviaData.add("Purple shirts or “Grapes” can be found fueling up the aircraft. Look for them hauling hoses to aircraft right after landing.");
        triviaData.add("Those in blue are often spotted driving the tractors that move the aircraft where they need to go and chaining down planes so they don’t slide off the ship! Sometimes their blue shirts are hard to spot, because they are very often covered in chains!");
        triviaData.add("Crew members in red need strong muscles. They have to lift heavy weapons like missiles onto aircraft and make sure they are properly armed.");
        triviaData.add("The green team is responsible for catapults and arresting gear. They hook the aircraft to the catapult and get the hooks ready to catch aircraft as they land. Another important job is verifying the aircraft’s weight by holding up a sign to the pilot for a thumbs up or thumbs down.");
        triviaData.add("Some in Yellow are known as “shooters”. The shooter uses hand signals to release the catapult and launch the planes.");
        triviaData.add("Now let’s test your flight deck knowledge. \n\nWatch each crew member closely. Paint their shirts the correct color according to the job they are doing. Good Luck Sailor!");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trivia_slide_page, container, false);
        textContainer = view.findViewById(R.id.partialTriviaSiteTextContainer);
        imageContainer = view.findViewById(R.id.partialTriviaSiteImageContainer);
        doneButton = view.findViewById(R.id.doneButton);
        // Only pages 1 to 6 get the hint image; the first and last pages keep the image the layout
        // gives them.
        if (triviaPage != 0 && triviaPage != triviaData.size() - 1){
            imageContainer.setImageResource(R.drawable.bluehint);
        }
        // The index must lie within 0 to 7, the list's range, or get throws.
        textContainer.setText(triviaData.get(triviaPage));
        // Made visible only on index 7; other pages keep whatever visibility the layout gives the
        // button.
        if (triviaPage == triviaData.size() - 1){
           doneButton.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
