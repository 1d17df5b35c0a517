#!/usr/bin/env python3
"""Builds area.db (tables province, city, county; ids = GB/T 2260 codes) next to this script
from data.json of the npm package china-area-data 5.0.1 (MIT):
    npm pack china-area-data@5.0.1 && tar xzf china-area-data-5.0.1.tgz
    python3 make_area_db.py package/data.json"""
import json, os, sqlite3, sys

data = json.load(open(sys.argv[1], encoding='utf-8'))
out = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'area.db')
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript('''
CREATE TABLE province (provinceid INTEGER PRIMARY KEY, province TEXT);
CREATE TABLE city (cityid INTEGER PRIMARY KEY, city TEXT, provinceid INTEGER);
CREATE TABLE county (countyid INTEGER, county TEXT, cityid INTEGER); -- not unique: the package repeats six codes under 710300/710400
''')
for pid, pname in data['86'].items():
    db.execute('INSERT INTO province VALUES (?, ?)', (int(pid), pname))
    for cid, cname in data.get(pid, {}).items():
        db.execute('INSERT INTO city VALUES (?, ?, ?)', (int(cid), cname, int(pid)))
        for xid, xname in data.get(cid, {}).items():
            db.execute('INSERT INTO county VALUES (?, ?, ?)', (int(xid), xname, int(cid)))
db.commit()
db.close()
