// Stand-in for the app's own HTTP API server (api.php, get_midias.php, get_search.php,
// get_series.php, get_user.php). The real server is not part of this project; this one answers
// the same requests from a small data file so the app can be run and tried on this machine.
// Start:  node stubs/server/server.js [catalog.json] [port]
// (catalog defaults to catalog.json beside this file; port to $PORT or 8085; listens on localhost only)
// Every reply is computed from the catalog and the query. Image and video paths in the catalog
// ("/img/...", "/video/...") are served here and made absolute with the request's Host header.
// Accounts: users are kept in memory; every user gets the unpaid free plan ("Gratuito") and code
// redemption always refuses - this stand-in never answers a paid plan.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');

const args = process.argv.slice(2);
const catalogPath = args.find((a) => !/^\d+$/.test(a)) || path.join(__dirname, 'catalog.json');
const port = Number(args.find((a) => /^\d+$/.test(a)) || process.env.PORT || 8085);
const cat = JSON.parse(fs.readFileSync(catalogPath, 'utf8'));
const items = cat.items || [];
const categories = cat.categories || [];
const episodes = cat.episodes || [];
const users = (cat.users || []).map((u) => ({ ...u })); // in memory only; never written back

const PAGE_SIZE = 24; // four rows of the 6-column grid: taller than the screen, so it scrolls
const TYPE_CODES = { '1': 'filme', '21': 'serie' };
const low = (s) => String(s == null ? '' : s).toLowerCase();
const num = (s) => Number(s) || 0;

// ---- filters ---------------------------------------------------------------------------------
// Type: "0", "todos" or absent = any; "1" = filme, "21" = serie; otherwise a post_type name.
function typeOk(t, it) {
  if (t == null || t === '' || t === '0' || low(t) === 'todos') return true;
  return low(it.post_type) === low(TYPE_CODES[t] || t);
}
// Category given as id, name or title (case-insensitive); "todos" or absent = any.
function findCategoryId(c) {
  if (c == null || c === '' || low(c) === 'todos') return null;
  const k = low(c).trim();
  const m = categories.find((x) => low(x.category_id) === k || low(x.category_name) === k || low(x.category_title) === k);
  return m ? m.category_id : '\u0000none';
}
function catOk(id, it) {
  return id == null || String(it.post_category_parent) === String(id);
}
const byViews = (a, b) => num(b.post_views) - num(a.post_views) || a.post_id - b.post_id;
const byYear = (a, b) => num(b.post_ano) - num(a.post_ano) || b.post_id - a.post_id;
const byDate = (a, b) => String(b.post_date || '').localeCompare(String(a.post_date || '')) || b.post_id - a.post_id;
const byPos = (a, b) => num(a.post_posicao) - num(b.post_posicao) || a.post_id - b.post_id;
const byId = (a, b) => a.post_id - b.post_id;

// ---- handlers (each returns [status, body]) ----------------------------------------------------
function apiPhp(q) {
  if (q.has('categoryes')) return [200, categories];
  if (q.has('destaques') || q.has('tipo') || q.has('relacionados')) return [404, { status: 'error', message: 'not served' }];
  if (q.has('filmes')) {
    const page = Math.max(1, parseInt(q.get('page_namber'), 10) || 1);
    const cid = findCategoryId(q.get('category'));
    const list = items.filter((it) => typeOk(q.get('catid'), it) && catOk(cid, it)).sort(byId);
    return [200, list.slice((page - 1) * PAGE_SIZE, page * PAGE_SIZE)];
  }
  if (q.has('destaque')) {
    const flag = low(q.get('destaque'));
    return [200, items.filter((it) => low(it.post_destaque) === flag).sort(byPos)];
  }
  if (q.has('categoryid')) {
    const id = q.get('categoryid');
    return [200, items.filter((it) => String(it.post_category_parent) === id && typeOk(q.get('type'), it)).sort(byId)];
  }
  if (q.has('category')) {
    const cid = findCategoryId(q.get('category'));
    return [200, items.filter((it) => catOk(cid, it) && typeOk(q.get('type'), it)).sort(byId)];
  }
  if (q.has('post_type')) {
    const t = q.get('post_type');
    return [200, items.filter((it) => typeOk(t === '' ? '\u0000' : t, it)).sort(byId)];
  }
  return [404, { status: 'error', message: 'unknown action' }];
}

function searchPhp(q) {
  if (q.has('search')) {
    const s = low(q.get('search'));
    return [200, items.filter((it) => low(it.post_title).includes(s)).sort(byId)];
  }
  if (q.has('views')) return [200, items.slice().sort(byViews)];
  return [404, { status: 'error', message: 'unknown action' }];
}

function seriesPhp(q) {
  if (!q.has('idserie')) return [404, { status: 'error', message: 'idserie missing' }];
  const sid = parseInt(q.get('idserie'), 10);
  const eps = episodes.filter((e) => e.post_id === sid)
    .sort((a, b) => num(a.temporada_id) - num(b.temporada_id) || num(a.episode_number) - num(b.episode_number));
  if (q.has('temporada')) return [200, eps.filter((e) => String(e.temporada_id) === q.get('temporada'))];
  const seen = new Set();
  return [200, eps.filter((e) => !seen.has(e.temporada_id) && seen.add(e.temporada_id))]; // first episode per season
}

const MIDIAS = {
  filmes: () => items.filter((it) => it.post_type === 'filme').sort(byId),
  series: () => items.filter((it) => it.post_type === 'serie').sort(byId),
  infantil: () => items.filter((it) => it.post_type === 'infantil').sort(byId),
  lancamentos: () => items.slice().sort(byYear),
  recomendacoes: () => items.filter((it) => low(it.post_amp) === 'recomendacao').sort(byId),
  recentes: () => items.slice().sort(byDate),
};
function midiasPhp(q) {
  const flag = Object.keys(MIDIAS).find((k) => q.has(k));
  return flag ? [200, MIDIAS[flag]()] : [404, { status: 'error', message: 'unknown list' }];
}

function userPhp(method, q, f) {
  if (method === 'GET' && q.has('user_status')) {
    // Free plan for everyone, known or not. Never a paid plan.
    const d = new Date(Date.now() + 86400000).toISOString().slice(0, 10);
    const id = q.get('user_id') || '0';
    return [200, { status: 'success', package_title: 'Gratuito', expire_date: d, codigo: 'GRATUITO-' + id }];
  }
  if (method !== 'POST') return [404, { status: 'error', message: 'unknown action' }];
  if (f.has('userId') || f.has('userCodigo')) {
    return [200, { status: 'error', message: 'Código inválido ou já usado' }]; // redemption: always refused
  }
  const email = low(f.get('user_email')).trim();
  const pass = f.get('user_password') || '';
  const reply = (u, message) => ({ status: 'success', message, user_id: String(u.user_id), user_name: u.user_name, user_email: u.user_email });
  if (f.has('user_cadastrar')) {
    if (!email || !pass) return [200, { status: 'error', message: 'Preencha e-mail e senha' }];
    if (users.some((u) => low(u.user_email) === email)) return [200, { status: 'error', message: 'E-mail já cadastrado' }];
    const id = users.reduce((m, u) => Math.max(m, num(u.user_id)), 0) + 1;
    const u = { user_id: String(id), user_name: f.get('user_name') || '', user_email: email, user_password: pass };
    users.push(u);
    return [200, reply(u, 'Cadastro realizado')];
  }
  if (f.has('user_login')) {
    const u = users.find((x) => low(x.user_email) === email && x.user_password === pass);
    return [200, u ? reply(u, 'Login realizado') : { status: 'error', message: 'E-mail ou senha incorretos' }];
  }
  return [200, { status: 'error', message: 'unknown action' }];
}

// ---- placeholder media -----------------------------------------------------------------------
// Solid-colour PNGs, one colour per kind (/img/<kind>-<name>.png), built with zlib and cached.
const COLOURS = { poster: [200, 60, 50], cover: [40, 90, 180], still: [40, 150, 80], season: [150, 60, 170], cat: [220, 150, 30] };
const SIZES = { poster: [40, 60], season: [40, 60], cover: [96, 54] };
const CRC = Array.from({ length: 256 }, (_, n) => { let c = n; for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1; return c >>> 0; });
const crc32 = (b) => { let c = 0xffffffff; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8); return (c ^ 0xffffffff) >>> 0; };
function chunk(type, data) {
  const len = Buffer.alloc(4); len.writeUInt32BE(data.length);
  const td = Buffer.concat([Buffer.from(type), data]);
  const crc = Buffer.alloc(4); crc.writeUInt32BE(crc32(td));
  return Buffer.concat([len, td, crc]);
}
const pngCache = new Map();
function png(kind) {
  if (pngCache.has(kind)) return pngCache.get(kind);
  const [r, g, b] = COLOURS[kind] || [128, 128, 128];
  const [w, h] = SIZES[kind] || [64, 36];
  const row = Buffer.alloc(1 + w * 3);
  for (let x = 0; x < w; x++) row.set([r, g, b], 1 + x * 3);
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr.set([8, 2, 0, 0, 0], 8);
  const out = Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
  pngCache.set(kind, out);
  return out;
}

// ---- server ----------------------------------------------------------------------------------
// Catalog paths starting with "/" become absolute URLs on the host the client used.
function absolute(body, base) {
  const fix = (o) => {
    if (Array.isArray(o)) return o.map(fix);
    if (!o || typeof o !== 'object') return o;
    const r = {};
    for (const [k, v] of Object.entries(o)) r[k] = typeof v === 'string' && v.startsWith('/') ? base + v : v;
    return r;
  };
  return fix(body);
}

const SCRIPTS = { 'api.php': apiPhp, 'get_search.php': searchPhp, 'get_series.php': seriesPhp, 'get_midias.php': midiasPhp };

const server = http.createServer((req, res) => {
  let raw = '';
  req.on('data', (d) => { raw += d; if (raw.length > 1e6) req.destroy(); });
  req.on('end', () => {
    const host = req.headers.host || `localhost:${port}`;
    const url = new URL(req.url, `http://${host}`);
    const p = decodeURIComponent(url.pathname);
    const script = p.split('/').pop();
    const send = (status, type, body) => {
      res.writeHead(status, { 'Content-Type': type, 'Content-Length': body.length, 'Cache-Control': 'no-store' });
      res.end(req.method === 'HEAD' ? undefined : body);
    };
    const json = ([status, body]) => send(status, 'application/json; charset=utf-8', Buffer.from(JSON.stringify(absolute(body, `http://${host}`))));
    let m;
    try {
      if ((m = /^\/img\/([a-z]+)-[\w.-]+\.png$/.exec(p))) return send(200, 'image/png', png(m[1]));
      if (/^\/video\/[\w.-]+\.mp4$/.test(p)) return send(200, 'video/mp4', Buffer.alloc(0));
      if (SCRIPTS[script]) return json(SCRIPTS[script](url.searchParams));
      if (script === 'get_user.php') return json(userPhp(req.method, url.searchParams, new URLSearchParams(raw)));
      return json([404, { status: 'error', message: 'not found' }]);
    } catch (e) {
      return json([500, { status: 'error', message: String(e.message || e) }]);
    }
  });
});

server.listen(port, '127.0.0.1', () => {
  console.log(`API stand-in listening on http://localhost:${port}/ (catalog: ${catalogPath})`);
});
