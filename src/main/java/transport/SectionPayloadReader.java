package transport;

import app.work.ContainerWorkBuilder;

/**
 * Reads a stream carried in PSI sections, handing each section to the section reader.
 */
public final class SectionPayloadReader implements PayloadReader {
    public final ContainerWorkBuilder sectionReader;

    public SectionPayloadReader(ContainerWorkBuilder sectionReader) {
        this.sectionReader = sectionReader;
    }
}
