/*
 * Subclasses get the SAX text through buffer, which characters fills, and the database through
 * dbHelper, which the context constructors fetch. The no-argument constructor leaves context,
 * conference and dbHelper null.
 */
package xml;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.helpers.DefaultHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base of the app's SAX handlers. Elements a handler does not read itself go to setProperty,
 * which stores the text in the record's property named like the element, if it has one.
 */
public class BaseXmlHandler extends DefaultHandler {
	public Context context;
	public Conference conference;
	public app.db.DatabaseHelper dbHelper;
	/** Text of the element being read; handlers take and clear it at each end tag. */
	public StringBuffer buffer = new StringBuffer();

	public BaseXmlHandler() {
	}

	public BaseXmlHandler(Context context) {
		this.context = context;
		this.dbHelper = app.db.DatabaseHelper.getHelper(context);
	}

	public BaseXmlHandler(Context context, Conference conference) {
		this(context);
		this.conference = conference;
	}

	/** Declared without SAXException, so the handlers' own startDocument can call it. */
	@Override
	public void startDocument() {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one element's text over several calls, so each piece is appended.
		buffer.append(ch, start, length);
	}

	/**
	 * Calls the record's String setter for the element (setName for "name"), or else sets its
	 * String field of that name; an element the record has no such property for is skipped.
	 */
	public static void setProperty(Object record, String name, String value) {
		if (record == null || name == null || name.isEmpty()) {
			return;
		}
		// Only the first letter is raised: firstName gives setFirstName.
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		try {
			// getMethod finds public methods only, inherited ones included, and needs exactly one
			// String parameter.
			Method method = record.getClass().getMethod(setter, String.class);
			// A setter that throws raises InvocationTargetException, which is also caught below,
			// so the field is then tried as well.
			method.invoke(record, value);
			return;
		} catch (ReflectiveOperationException ignored) {
			// No public setter: the field itself is tried below.
		}
		// getDeclaredField sees only one class's own fields, hence the climb through superclasses;
		// the nearest declaration wins.
		for (Class<?> type = record.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				if (field.getType() == String.class) {
					field.setAccessible(true);
					field.set(record, value);
				}
				// A field of another type still ends the search, and is left unset.
				return;
			} catch (NoSuchFieldException ignored) {
				// Looked for again in the superclass.
			} catch (IllegalAccessException e) {
				return;
			}
		}
	}
}
