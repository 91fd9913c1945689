package app.tracking;

import java.util.ArrayList;

/**
 * The ids a module includes, read from and written to the JSON array "includeIds"
 */
public final class IncludeIds extends ArrayList<String> {
}
