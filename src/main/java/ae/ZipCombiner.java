/*
 * One callback object serves many unrelated interfaces, and the kind set at construction picks the
 * behavior in create and in the one-argument apply. Most callbacks ignore their input: the error,
 * update and refresh hooks do nothing, the two-argument apply always yields TRUE, and then always
 * yields a task already completed with null. create builds Firebase components from a
 * ComponentContainer. apply with kind 14 turns a protobuf message into bytes.
 */
package ae;

import androidx.work.Data;
import androidx.work.WorkInfo;

import app.log.ErrorLogger;

import com.google.firebase.components.ComponentContainer;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Function;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.CodedOutputStream;


import app.recycler.sections.Formatter2;

import io.reactivex.rxjava3.functions.BiFunction;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;


import kf.ProtoMessage;

import kotlin.collections.CollectionsKt;

import lf.VersionInfo;
import lf.VersionPublisher;
import lf.VersionRegistry;

import m.Mapper;

import p9.ErrorCallback;
import p9.Transform;

import qe.Update;
import qe.UpdateListener;

import com.google.firebase.components.ComponentFactory;

import app.ui3.PlayerCallback;


public final class ZipCombiner implements OnFailureListener, BiFunction, Formatter2, ComponentFactory, PlayerCallback, ErrorCallback, Mapper, SuccessContinuation, Function, UpdateListener, Transform
{
	/**
	 * Selects the branch in create and in apply(Object); any value not matched falls to that
	 * switch's default.
	 */
	public final int kind;

	public ZipCombiner(int kind)
	{
		this.kind = kind;
	}

	@Override
	public void onError(Exception exc)
	{
	}

	@Override
	public Object apply(Object obj, Object obj2)
	{
		return Boolean.TRUE;
	}

	@Override
	public Object create(ComponentContainer container)
	{
		switch (this.kind)
		{
			case 9:
				return FirebaseSessionsRegistrar.a(container);
			case 13:
				return TransportRegistrar.a(container);
			case 20:
			{
				// Collects every VersionInfo registered in the container for the publisher.
				Set set = container.setOf(VersionInfo.class);
				// shared registry, created lazily on first use
				VersionRegistry registry = VersionRegistry.instance;
				if (registry == null)
				{
					synchronized (VersionRegistry.class)
					{
						// The second read under the lock stops a thread that waited from replacing
						// a registry that another thread has just stored.
						registry = VersionRegistry.instance;
						if (registry == null)
						{
							registry = new VersionRegistry(0);
							VersionRegistry.instance = registry;
						}
					}
				}
				return new VersionPublisher(set, registry);
			}
			case 21:
				return AbtRegistrar.a(container);
			case 26:
				return FirebaseInstallationsRegistrar.a(container);
			case 28:
				return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
			default:
				// Every kind not listed above, including 14, ends up here.
				return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
		}
	}

	@Override
	public String call(Object obj)
	{
		// Throws ClassCastException when obj is not a PresentationData.
		return ((PresentationData) obj).getSuperSessionLabel();
	}

	@Override
	public void onUpdate(Update update)
	{
	}

	@Override
	public void refresh()
	{
	}

	@Override
	public void onFailure(Exception exc)
	{
		int flag = JanusLoadActivity.FLAG_NONE;
		// Logs only the exception's toString, so no stack trace is recorded.
		ErrorLogger.info(exc.toString());
	}

	@Override
	public Task then(Object obj)
	{
		return Tasks.forResult(null);
	}

	@Override
	public Object apply(Object obj)
	{
		// Kind 14 serializes the message; any other kind returns the input unchanged.
		switch (this.kind)
		{
			case 14:
			{
				GeneratedMessageLite message = (ProtoMessage) obj;
				try
				{
					int size = message.getSerializedSize();
					byte[] bArr = new byte[size];
					CodedOutputStream output = CodedOutputStream.newInstance(bArr);
					message.writeTo(output);
					// The buffer is exactly the reported size, so any space left means writeTo
					// produced fewer bytes than getSerializedSize promised.
					if (output.spaceLeft() != 0)
					{
						throw new IllegalStateException("Did not write as much data as expected.");
					}
					return bArr;
				}
				catch (IOException exc)
				{
					String text = "Serializing " + ProtoMessage.class.getName()
							+ " to a byte array threw an IOException (should never happen).";
					// The IOException is rethrown unchecked with its cause kept, since this method
					// declares no checked exceptions.
					throw new RuntimeException(text, exc);
				}
			}
			default:
				return obj;
		}
	}
}
