// Stand-in for the maker's torsarel_api library: only its logger.
package org.torsarel.torsarel_api;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Torsarel_api {
    public static final Logger LOGGER = LogManager.getLogger("torsarel_api");
}
