package com.velnevio.mydefaultpname.bitly;

import android.app.Service;

/**
 * Base of the service that shortens share links; it may run in the foreground while it works.
 */
public abstract class BitlyService extends Service {
}
