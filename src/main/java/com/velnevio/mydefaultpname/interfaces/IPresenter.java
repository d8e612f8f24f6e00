/*
 * Gives a screen the texts and photo file name it needs to show one presenter, whatever stored
 * type carries them.
 */
package com.velnevio.mydefaultpname.interfaces;

/**
 * A person shown as a presenter: name, photo, position, organization, biography and place.
 */
public interface IPresenter {
  String getId();

  String getPresenterPhotoFileName();

  String getPresenterFullName();

  String getPresenterPosition();

  String getPresenterOrganization();

  String getPresenterBiography();

  String getCityState();

  String getCountry();
}
