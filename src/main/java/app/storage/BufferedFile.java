/*
 * Opens a file for reading and writing, creating it if absent, and exposes a buffered stream plus
 * the raw RandomAccessFile and its descriptor. The stream writes through that same descriptor, so
 * flushed bytes land at the file's current position.
 */
package app.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffered file writer backed by a RandomAccessFile opened in read/write mode.
 */
public class BufferedFile {

	public final BufferedOutputStream output;
	public final RandomAccessFile randomAccessFile;
	public final FileDescriptor descriptor;

	public BufferedFile(File file) throws IOException {
		this.randomAccessFile = new RandomAccessFile(file, "rw");
		this.descriptor = randomAccessFile.getFD();
		this.output = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
	}
}
