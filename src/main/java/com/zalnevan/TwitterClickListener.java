/*
 * Click handler that puts a Web_Activity fragment, given a Twitter title, a header image and a
 * link, into main_fragment in place of the owner fragment. The swap is added to the back stack, so
 * back returns to the owner.
 */
package com.zalnevan;

import android.os.Bundle;
import android.view.View;

import com.dravitro.R;

class TwitterClickListener implements View.OnClickListener {
    final Enlance_Fragment owner;

    TwitterClickListener(Enlance_Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {

        owner.fragment = new Web_Activity();
        Bundle b = new Bundle();
        b.putString("title", "Twitter");
        b.putInt("title_image", R.mipmap.spain2);
        b.putString("link", "https://twitter.com/ExampleTownHall" );

        owner.fragment.setArguments(b);

        owner.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, owner.fragment).addToBackStack(null).commit();
    }


}
