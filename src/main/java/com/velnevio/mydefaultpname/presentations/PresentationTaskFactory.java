/*
 * One class that fills two unrelated roles. As a PresenterFactory, create builds a
 * ContainerWorkBuilder constructed with 8 around a presentation. As a PlayerCallback, onPrepared
 * starts playback on a PresentationPlayerService. The untyped owner and target fields are cast
 * differently on each path, so an instance only works for the role whose objects it was given.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import app.work.ContainerWorkBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import app.bookmark.Bookmarkable;
import app.bookmark.PresenterFactory;
import org.greenrobot.eventbus.EventBus;
import playback.PlaybackItem;
import playback.PlaybackItemEvent;
import playback.PlaybackStateEvent;
import player.PlayerCallback;

public final class PresentationTaskFactory implements PresenterFactory, PlayerCallback {

	public final int kind;
	public final Object owner;
	public final Object target;

	/**
	 * Here the context goes to target and the conference to owner. Kind is the last argument in
	 * this constructor and the first in the other.
	 */
	public PresentationTaskFactory(Context context, Object conference, int i) {
		this.kind = i;
		this.target = context;
		this.owner = conference;
	}

	public PresentationTaskFactory(int kind2, Object repository, Object context) {
		this.kind = kind2;
		this.owner = repository;
		this.target = context;
	}

	@Override
	public Bookmarkable create(Object obj) {
		// Kind 0 expects a Presentation and takes the repository and factory from this instance.
		// Any other kind expects PresentationData and wraps it in a Presentation, using owner as
		// the Conference. It then takes the repository and factory from the parent factory held in
		// target.
		switch (kind) {
		case 0:
			Presentation pres = (Presentation)obj;
			ContainerWorkBuilder builder = new ContainerWorkBuilder(8);
			builder.item = pres;
			builder.repository = ((PresentationRepository)owner);
			builder.factory = ((PresentationTaskFactory)target);
			return builder;
			
		default:
			PresentationData pd = (PresentationData)obj;
			Presentation presentation = new Presentation(pd, (Conference)owner);
			PresentationTaskFactory parent = (PresentationTaskFactory)target;
			ContainerWorkBuilder childBuilder = new ContainerWorkBuilder(8);
			childBuilder.item = presentation;
			childBuilder.repository = ((PresentationRepository)parent.owner);
			childBuilder.factory = ((PresentationTaskFactory)parent.target);
			return childBuilder;
			
		}
	}

	@Override
	public void onPrepared() {
		// Here target must be the service and owner the PlaybackItem. The playing flag is set
		// before start, and both events are posted after it.
		PresentationPlayerService ps = (PresentationPlayerService) target;
		ps.playing = true;
		ps.player.start();
		EventBus.getDefault().post(new PlaybackStateEvent(ps.playbackState, 0));
		EventBus.getDefault().post(new PlaybackItemEvent(((PlaybackItem)owner).id, 0));
	}

}
