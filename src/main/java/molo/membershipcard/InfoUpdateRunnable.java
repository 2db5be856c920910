/*
 * Fills MembershipCardInfoActivity's views from a loaded card on the UI thread: the image, names
 * and points always, then the intro, URL, phone and address rows only when those values are
 * present. It ends by pointing the store button at a StoreClickListener for this card.
 */
package molo.membershipcard;

import molo.ser.model.MembershipCard;
import molo.ui.MoloUtils;

    final class InfoUpdateRunnable implements Runnable {
        final InfoLoadCallback callback;
        final MembershipCard card;

        InfoUpdateRunnable(InfoLoadCallback callback, MembershipCard card) {
            super();
            this.callback = callback;
            this.card = card;
        }

        @Override
        public final void run() {
            this.callback.activity.stopLoading();
            // getCardImage must not be null, since longValue is called on it.
            this.callback.activity.cardImageView.setImageBitmap(MoloUtils.loadCardBitmap(this.card.getMoloKey(), this.card.getCardImage().longValue()));
            this.callback.activity.nameView.setText(this.card.getStoreName());
            this.callback.activity.storeNameView.setText(this.card.getStoreName());
            this.callback.activity.pointView.setText(this.card.getPoint() + "");
            // Each optional row is hidden first (8 is View.GONE) and shown (0 is View.VISIBLE)
            // only for a non-null, non-empty value, so a repeat update with an empty intro does
            // not leave an earlier intro on screen.
            this.callback.activity.introLayout.setVisibility(8);
            if(this.card.getIntro() != null && !this.card.getIntro().equals("")) {
                this.callback.activity.introView.setText(this.card.getIntro());
                this.callback.activity.introLayout.setVisibility(0);
            }

            this.callback.activity.urlLayout.setVisibility(8);
            if(this.card.getUrl() != null && !this.card.getUrl().equals("")) {
                this.callback.activity.urlView.setText(this.card.getUrl());
                this.callback.activity.urlLayout.setVisibility(0);
            }

            this.callback.activity.phoneLayout.setVisibility(8);
            if(this.card.getPhone() != null && !this.card.getPhone().equals("")) {
                this.callback.activity.phoneView.setText(this.card.getPhone());
                this.callback.activity.phoneLayout.setVisibility(0);
            }

            this.callback.activity.addrLayout.setVisibility(8);
            if(this.card.getAddr() != null && !this.card.getAddr().equals("")) {
                this.callback.activity.addrView.setText(this.card.getAddr());
                this.callback.activity.addrLayout.setVisibility(0);
            }

            // A new listener is set on each run, so the store button opens the card from the
            // latest update.
            this.callback.activity.storeButton.setOnClickListener(new StoreClickListener(this));
        }
    }
